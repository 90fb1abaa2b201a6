/*
 * Checks at run time that the host app's declared components, meta-data, an assets config file and
 * resource names agree with a reference description stored in the app's assets. safelyRun reads
 * that asset into memory, turns it through ManifestParser into a ComponentList of expectations,
 * and gets the app's actual components from PackageParserHelper. It then runs every check in a
 * fixed order, and each check only appends messages to the shared problems list. Only at the end
 * does throwIfProblems log the collected messages and throw IllegalArgumentException when there is
 * at least one. Early returns in safelyRun skip that final step.
 */
package com.vivo.unionsdk.manifest;

import app.crypto.LogBinding;
import app.crypto.SecretDecoder;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ApkComponents;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import app.util3.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于验证APP的manifest内容是否正确配置
 *
 */
class ManifestChecker extends SafeRunnable {

    /**
     * Shared accumulator for every check; each mismatch adds one message, and a non-empty list at
     * the end becomes the exception. Nothing here clears it, so a second run on the same instance
     * keeps the earlier entries.
     */
    private ArrayList<String> problems = new ArrayList<String>();
    private Context context;

    public ManifestChecker(Context context) {
        // Assets, resources and the package name used by all checks are read from this application
        // context.
        this.context = context.getApplicationContext();
    }

    /**
     * Joins every collected message followed by a decoded separator, logs the result at info
     * level, and throws only when the list holds at least one entry.
     */
    private void throwIfProblems() {
        StringBuilder sb = new StringBuilder();
        for (String split : problems) {
            sb.append((split + SecretDecoder.decode(new byte[]{}, 178)));
        }

        // The joined text is empty when no problems were collected, so a fixed decoded text is
        // logged in its place.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(SecretDecoder.decode(new byte[]{}, 69));
        }

        String log = LogBinding.decode(new byte[]{}, 143) + sb.toString() + SecretDecoder.decode(new byte[]{}, 228);
        LogUtils.i(LogBinding.decode(new byte[]{}, 190), log);

        // The exception message carries the same joined text that was just logged.
        if (!problems.isEmpty())
            throw new IllegalArgumentException(LogBinding.decode(new byte[]{}, 120) + sb.toString()
                    + LogBinding.decode(new byte[]{}, 20));
    }

    /*
     * 验证所有的<meta-data>
     * android:name 和 android:value 是否正确配置
     */
    private void checkMetaData(ComponentList expectedComponents, ApkComponents components) {
        ArrayList<ConfigEntry> expectedMetaDataList = expectedComponents.getMetaData();
        BaseBundle metaDataBundle = components.getMetaData();

        // With no expected meta-data nothing is checked, whatever the app declares.
        if (expectedMetaDataList.isEmpty()) {
            return;
        }

        // When the app has no meta-data bundle at all, every expected name is reported as missing.
        if (null == metaDataBundle) {
            Iterator<ConfigEntry> iterator = expectedMetaDataList.iterator();
            while (iterator.hasNext()) {
                ConfigEntry metaData = iterator.next();
                problems.add(LogBinding.decode(new byte[]{}, 199) + metaData.getName());
            }
        } else {
            Iterator<ConfigEntry> iterator = expectedMetaDataList.iterator();
            while (iterator.hasNext()) {
                ConfigEntry metaData = iterator.next();
                String name = metaData.getName();
                String value = metaData.getValue();
                String newValue = metaDataBundle.getString(name);

                // A missing or empty actual value is always reported. A differing value is
                // reported only when the reference gives a non-empty value: expected "" with
                // actual "abc" passes, expected "1" with actual "2" is reported. Bundle.getString
                // returns null for values stored as non-strings, so such entries count as missing.
                if (TextUtils.isEmpty(newValue)) {
                    problems.add(SecretDecoder.decode(new byte[]{}, 228) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(newValue)) //根据Value不为空时再比较
                {
                    problems.add(SecretDecoder.decode(new byte[]{}, 182) + name);
                }
            }
        }

    }

    /*
     * 验证所有必需的<service>
     * android:name 是否已声明
     */
    private void checkComponentsPresent(ComponentList expectedComponents, ApkComponents components) {
        // Required services are looked up by exact name in the map of services the app declares;
        // an absent key is a problem.
        Map<String, ComponentInfo> convertToMap = components.getServices();
        // 检测是否有所有指定的<service>
        for (ComponentInfo expectedComponent : expectedComponents.getServices()) {
            String newName = expectedComponent.getName();
            ComponentInfo newComponent = convertToMap.get(newName);
            if (newComponent == null) {
                problems.add(LogBinding.decode(new byte[]{}, 240) + newName);
            }
        }
    }

    /*
     * 检测不允许出现的<receiver>
     * android:name 所有在预留列表中的都不允许出现
     */
    private void checkReceiversAbsent(ComponentList expectedComponents, ApkComponents components) {
        // Reserved receivers must not be present: any reserved name found among the app's
        // remaining receivers is reported.
        Map<String, ActivityComponent> remainingReceivers = components.getRemainingReceivers();
        ArrayList<ActivityComponent> expectedReceivers = expectedComponents.getReservedReceivers();

        // 检测Manifest中是否有预留列表中的receiver
        for (ActivityComponent expectedReceiver : expectedReceivers) {
            String receiverName = expectedReceiver.getName();
            ActivityComponent newReceiver = remainingReceivers.get(receiverName);
            if (newReceiver != null) {
                problems.add(LogBinding.decode(new byte[]{}, 92) + receiverName);
            }
        }
    }

    /*
     * 检测不允许出现的<service>
     * android:name 所有在预留列表中的都不允许出现
     */
    private void checkComponentsAbsent(ComponentList expectedComponents, ApkComponents components) {
        // Same rule as for receivers, applied to reserved service names against the app's
        // remaining services.
        Map<String, ComponentInfo> remainingServices = components.getRemainingServices();
        ArrayList<ComponentInfo> expectedServices = expectedComponents.getReservedServices();
        // 检测Manifest中是否有预留列表中的service
        for (ComponentInfo expectedService : expectedServices) {
            String serviceName = expectedService.getName();
            ComponentInfo newService = remainingServices.get(serviceName);
            if (newService != null) {
                problems.add(LogBinding.decode(new byte[]{}, 114) + serviceName);
            }
        }
    }

    /**
     * Steps run in order: read the reference asset, parse it, read the app's components, run the
     * checks, then report. A failure in any of the first three steps returns early without
     * reaching throwIfProblems.
     */
    @Override
    public void safelyRun() {
        InputStream is = null;
        //读取AndroidManifest声明信息
        try {
            is = context.getAssets().open(SecretDecoder.decode(new byte[]{}, 18));
        } catch (IOException e) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 68), LogBinding.decode(new byte[]{}, 123), e);
        }

        // Reached when open threw, since the catch above only logs.
        if (is == null) {
            problems.add(SecretDecoder.decode(new byte[]{}, 73));
            return;
        }

        //读取

        byte[] buf = null;
        try {
            // The whole asset is buffered so the parser works from memory; the finally block
            // closes the asset stream whether or not reading failed.
            buf = readAll(is);
        } catch (IOException e) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 91), LogBinding.decode(new byte[]{}, 134), e);
        } finally {
            FileUtils.closeQuietly(is);
        }

        // A read failure is only logged; unlike the other early exits it adds no problem entry.
        if (buf == null) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 167), SecretDecoder.decode(new byte[]{}, 225));
            return;
        }

        //解析
        ComponentList expectedComponents = ManifestParser.parse(context,
                new ByteArrayInputStream(buf));
        if (null == expectedComponents) {
            problems.add(LogBinding.decode(new byte[]{}, 15));
            return;
        }

        ApkComponents components = PackageParserHelper.parsePackage(context);

        if (components == null) {
            problems.add(LogBinding.decode(new byte[]{}, 180));
            return;
        }

        // Every check runs even after earlier ones found problems; the order only affects the
        // order of messages in the report.
        checkReceivers(expectedComponents, components);
        checkComponentsAbsent(expectedComponents, components);
        checkReceiversAbsent(expectedComponents, components);
        checkComponentsPresent(expectedComponents, components);
        checkMetaData(expectedComponents, components);
        checkOutwardConfig();
        checkResourceNames(expectedComponents);

        throwIfProblems();
    }

    /*
     * 验证所有的<receiver>
     * android:name 和 android:exported 是否正确配置
     * intent-filter的数量和action action名字是否正确
     */
    private void checkReceivers(ComponentList expectedComponents, ApkComponents components) {
        // Expected receivers must exist with the same exported flag and matching intent filters.
        // Independent receivers must be absent from the full receiver map, not from the remaining
        // map used by checkReceiversAbsent.
        ArrayList<ActivityComponent> expectedPushReceivers = expectedComponents.getReceivers();
        ArrayList<ActivityComponent> expectedIndependentReceivers = expectedComponents.getIndependentReceivers();
        Map<String, ActivityComponent> remainingReceivers = components.getReceivers();

        // 检测是否有所有指定的<receiver>
        for (ActivityComponent expectedPushReceiver : expectedPushReceivers) {
            String newName = expectedPushReceiver.getName();
            ActivityComponent newPushReceiver = remainingReceivers.get(newName);
            if (newPushReceiver == null) {
                problems.add(LogBinding.decode(new byte[]{}, 26) + newName);
            } else {
                //检测exported属性
                if (expectedPushReceiver.isExported() != newPushReceiver.isExported()) {
                    problems.add(SecretDecoder.decode(new byte[]{}, 236) + newName);
                } else {
                    //检测IntentFilter
                    ArrayList<IntentFilter> expectedIntentFilters = expectedPushReceiver.getIntentFilters();
                    ArrayList<IntentFilter> newIntentFilters = newPushReceiver.getIntentFilters();
                    compareIntentFilters(expectedIntentFilters, newIntentFilters, newName);
                }
            }
        }
        //检测不允许出现的<receiver>
        for (ActivityComponent expectedIndependentReceiver : expectedIndependentReceivers) {
            String independentReceiverName = expectedIndependentReceiver.getName();
            ActivityComponent newIndependentReceiver = remainingReceivers.get(independentReceiverName);
            if (newIndependentReceiver != null) {
                problems.add(SecretDecoder.decode(new byte[]{}, 205) + independentReceiverName);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a JSON asset and goes down two
     * levels, where each level's value is itself JSON text stored as a string. It passes only when
     * the third-level value is non-empty and differs from a decoded rejected value.
     */
    private void checkOutwardConfig() {
        if (!MiitHelper.isOutward())
            return;
        InputStream is = null;
        //读取配置文件
        try {
            is = context.getAssets().open(LogBinding.decode(new byte[]{}, 125));

            if (is == null) {
                problems.add(SecretDecoder.decode(new byte[]{}, 62));
                return;
            }
        } catch (IOException e) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 14), SecretDecoder.decode(new byte[]{}, 45), e);
            // Failing to open the asset counts as a problem, not just a log entry.
            problems.add(LogBinding.decode(new byte[]{}, 25));
            return;
        }

        //逐层解析配置文件中的JSON
        try {
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(is));

            String line = null;
            StringBuilder json = new StringBuilder();
            // readLine drops line breaks, which JSON treats as whitespace, so the joined text
            // still parses the same.
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            JSONObject jsonObject = new JSONObject(json.toString());

            String config = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 231), jsonObject);

            if (!TextUtils.isEmpty(config)) {
                jsonObject = new JSONObject(config);
                String outward_config = JsonParserUtil.getString(LogBinding.decode(new byte[]{}, 157), jsonObject);

                if (!TextUtils.isEmpty(outward_config)) {
                    jsonObject = new JSONObject(outward_config);
                    String outwardValue =
                            JsonParserUtil.getString(SecretDecoder.decode(new byte[]{}, 238), jsonObject);

                    if (!TextUtils.isEmpty(outwardValue)
                            && !outwardValue.equals(SecretDecoder.decode(new byte[]{}, 213))) {
                        return;
                    }
                }
            }

            // Reached when any level is missing or empty, or the final value equals the rejected
            // value.
            problems.add(SecretDecoder.decode(new byte[]{}, 49));

        } catch (IOException e) {
            LogUtils.e(SecretDecoder.decode(new byte[]{}, 14), SecretDecoder.decode(new byte[]{}, 45), e);
        } catch (JSONException e) {
            LogUtils.e(LogBinding.decode(new byte[]{}, 114), LogBinding.decode(new byte[]{}, 172), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Starts with every expected filter marked unwanted and every actual filter marked missing.
     * Each expected filter that matches any actual filter clears itself, and clears every actual
     * filter it matches. Any leftover on either side gives one message. Example: expected [A],
     * actual [A, B] leaves B, so it is reported. Two expected filters may both match a single
     * actual one, so equal counts are not required.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> expected, ArrayList<IntentFilter> actual, String componentName) {
        ArrayList<IntentFilter> missingFilters = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> unwantedFilters = new ArrayList<IntentFilter>();

        int elen = expected.size();
        int alen = actual.size();

        // An empty expected list leaves all actual filters over. If both lists are empty nothing
        // is left and nothing is reported.
        if (elen == 0) {
            missingFilters.addAll(actual);
        } else if (alen == 0) {
            unwantedFilters.addAll(expected);
        } else {
            unwantedFilters.addAll(expected);
            missingFilters.addAll(actual);
            for (int i = 0; i < elen; i++) {
                IntentFilter e = expected.get(i);
                boolean duplicate = false;
                for (int j = 0; j < alen; j++) {
                    IntentFilter a = actual.get(j);
                    if (filtersMatch(e, a)) {
                        duplicate = true;
                        // ArrayList.remove relies on equals, which IntentFilter does not override,
                        // so this removes that exact instance.
                        missingFilters.remove(a);
                    }
                }
                if (duplicate) {
                    unwantedFilters.remove(e);
                }
            }
        }

        if (missingFilters.size() > 0 || unwantedFilters.size() > 0) {
            problems.add(LogBinding.decode(new byte[]{}, 223) + componentName);
        }
    }

    /**
     * Compares actions, categories, schemes, authority hosts and paths in that order and stops at
     * the first part that differs. Other filter attributes, such as MIME types, ports and
     * priority, are not compared.
     */
    private boolean filtersMatch(IntentFilter f1, IntentFilter f2) {
        // Check the actions.
        if (!filterPartMatch(f1, f2, 0)) {
            return false;
        }

        // Check the categories.
        if (!filterPartMatch(f1, f2, 1)) {
            return false;
        }

        // Check the schemes.
        if (!filterPartMatch(f1, f2, 2)) {
            return false;
        }

        // Check the data authorities.
        if (!filterPartMatch(f1, f2, 3)) {
            return false;
        }

        // Check the data paths.
        if (!filterPartMatch(f1, f2, 4)) {
            return false;
        }

        return true;
    }

    /**
     * A part matches when both filters hold the same number of entries and each entry of f1 equals
     * some entry of f2. Order is ignored, so actions [X, Y] and [Y, X] match.
     */
    private boolean filterPartMatch(IntentFilter f1, IntentFilter f2, int part) {

        int len1 = 0;
        int len2 = 0;
        if (part == 0) {
            len1 = f1.countActions();
            len2 = f2.countActions();
        } else if (part == 1) {
            len1 = f1.countCategories();
            len2 = f2.countCategories();
        } else if (part == 2) {
            len1 = f1.countDataSchemes();
            len2 = f2.countDataSchemes();
        } else if (part == 3) {
            len1 = f1.countDataAuthorities();
            len2 = f2.countDataAuthorities();
        } else if (part == 4) {
            len1 = f1.countDataPaths();
            len2 = f2.countDataPaths();
        }

        // Different counts reject at once and avoid the pairwise scan.
        if (len1 != len2) {
            return false;
        }

        for (int i = 0; i < len1; i++) {
            String s1 = null;
            String s2 = null;
            boolean eq = false;
            for (int j = 0; j < len2; j++) {
                if (part == 0) {
                    s1 = f1.getAction(i);
                    s2 = f2.getAction(j);
                } else if (part == 1) {
                    s1 = f1.getCategory(i);
                    s2 = f2.getCategory(j);
                } else if (part == 2) {
                    s1 = f1.getDataScheme(i);
                    s2 = f2.getDataScheme(j);
                } else if (part == 3) {
                    // Authorities compare host names only, and paths compare the path string only;
                    // ports and path match types are ignored.
                    s1 = f1.getDataAuthority(i).getHost();
                    s2 = f2.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    s1 = f1.getDataPath(i).getPath();
                    s2 = f2.getDataPath(j).getPath();
                }
                if (s1.equals(s2)) {
                    eq = true;
                }
            }
            if (!eq) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. The caller closes the stream.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len = 0;
        while ((len = input.read(buf)) != -1) {
            bout.write(buf, 0, len);
        }
        return bout.toByteArray();
    }

    /**
     * Each of the three name lists is looked up under its own decoded resource type in the app's
     * package. getIdentifier returns 0 for an unknown name, so a positive id means the forbidden
     * resource exists and is reported with that list's own message prefix.
     */
    private void checkResourceNames(ComponentList expectedComponents) {
        ArrayList<String> primaryForbidden = expectedComponents.getPrimaryForbiddenResources();
        ArrayList<String> secondaryForbidden = expectedComponents.getSecondaryForbiddenResources();
        ArrayList<String> tertiaryForbidden = expectedComponents.getTertiaryForbiddenResources();

        for (String forbiddenName : primaryForbidden) {
            Resources res = context.getResources();
            String pkg = context.getPackageName();
            int resId = res.getIdentifier(forbiddenName, LogBinding.decode(new byte[]{}, 143), pkg);
            if (resId > 0) {
                problems.add(SecretDecoder.decode(new byte[]{}, 90) + forbiddenName);
            }
        }
        for (String forbiddenName : secondaryForbidden) {
            Resources res = context.getResources();
            String pkg = context.getPackageName();
            int resId = res.getIdentifier(forbiddenName, SecretDecoder.decode(new byte[]{}, 51), pkg);
            if (resId > 0) {
                problems.add(SecretDecoder.decode(new byte[]{}, 31) + forbiddenName);
            }
        }
        for (String forbiddenName : tertiaryForbidden) {
            Resources res = context.getResources();
            String pkg = context.getPackageName();
            int resId = res.getIdentifier(forbiddenName, SecretDecoder.decode(new byte[]{}, 43), pkg);
            if (resId > 0) {
                problems.add(SecretDecoder.decode(new byte[]{}, 144) + forbiddenName);
            }
        }
    }
}
