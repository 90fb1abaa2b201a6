package com.vivo.mobilead.antifraud.device;

import strings.PrimaryStrings;
import strings.SecondaryStrings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.report.AppContext;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.antifraud.logging.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public final class CellInfoCollector {
    private Context context = null;
    private Object telephonyService = null;

    public CellInfoCollector() {
        try {
            Context appContext = AppContext.context;
            if (appContext != null) {
                this.context = appContext;
                this.telephonyService = ReflectUtils.invokeMethod(appContext, StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 15)), new Class[]{String.class}, new Object[]{});
            }
        } catch (Exception e) {
        }
    }

    private static int invokeIntMethod(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method declaredMethod = target.getClass().getDeclaredMethod(methodName, new Class[0]);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return ((Integer) declaredMethod.invoke(target, args)).intValue();
    }

    // Builds a cell location from the first cell info entry whose identity can be read.
    private CellLocation cellLocationFromList(List<?> list) {
        if (list != null && !list.isEmpty()) {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            GsmCellLocation gsmCellLocation = null;
            CdmaCellLocation cdmaCellLocation = null;
            int type = 0;
            for (int i = 0; i < list.size(); i++) {
                Object cellInfo = list.get(i);
                if (cellInfo != null) {
                    try {
                        Class<?> loadClass = systemClassLoader.loadClass(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 154)));
                        Class<?> loadClass2 = systemClassLoader.loadClass(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 77)));
                        Class<?> loadClass3 = systemClassLoader.loadClass(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 22)));
                        Class<?> loadClass4 = systemClassLoader.loadClass(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 111)));
                        type = loadClass.isInstance(cellInfo) ? 1 : loadClass2.isInstance(cellInfo) ? 2 : loadClass3.isInstance(cellInfo) ? 3 : loadClass4.isInstance(cellInfo) ? 4 : 0;
                        if (type > 0) {
                            Object cellIdentity = invokeWithArgs(type == 1 ? loadClass.cast(cellInfo) : type == 2 ? loadClass2.cast(cellInfo) : type == 3 ? loadClass3.cast(cellInfo) : loadClass4.cast(cellInfo), StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 206)), new Object[0]);
                            if (cellIdentity != null) {
                                if (type == 4) {
                                    cdmaCellLocation = new CdmaCellLocation();
                                    int systemId = invokeIntMethod(cellIdentity, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 162)), new Object[0]);
                                    int networkId = invokeIntMethod(cellIdentity, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 17)), new Object[0]);
                                    int baseStationId = invokeIntMethod(cellIdentity, StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 88)), new Object[0]);
                                    int longitude = invokeIntMethod(cellIdentity, StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 90)), new Object[0]);
                                    cdmaCellLocation.setCellLocationData(baseStationId, invokeIntMethod(cellIdentity, StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 155)), new Object[0]), longitude, systemId, networkId);
                                    break;
                                }
                                int lac;
                                int cid;
                                if (type == 3) {
                                    lac = invokeIntMethod(cellIdentity, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 236)), new Object[0]);
                                    cid = invokeIntMethod(cellIdentity, StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 254)), new Object[0]);
                                    gsmCellLocation = new GsmCellLocation();
                                } else {
                                    lac = invokeIntMethod(cellIdentity, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 204)), new Object[0]);
                                    cid = invokeIntMethod(cellIdentity, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 104)), new Object[0]);
                                    gsmCellLocation = new GsmCellLocation();
                                }
                                gsmCellLocation.setLacAndCid(lac, cid);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (type == 4) {
                return cdmaCellLocation;
            }
            return gsmCellLocation;
        }
        return null;
    }

    private Object callServiceMethod(String serviceName) {
        try {
            if (this.context != null) {
                return ReflectUtils.invokeMethod(this.context.getApplicationContext(), StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 54)), new Class[]{String.class}, new Object[]{serviceName});
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private Object getPhoneService() {
        String serviceName;
        switch (probeSdkVersion()) {
            case 0:
                serviceName = PrimaryStrings.decrypt(new byte[]{}, 26);
                break;
            case 1:
                serviceName = PrimaryStrings.decrypt(new byte[]{}, 228);
                break;
            case 2:
                serviceName = SecondaryStrings.decrypt(new byte[]{}, 104);
                break;
            default:
                return null;
        }
        return callServiceMethod(StringDecoder.decode(serviceName));
    }

    private Class<?> findTelephonyClass() {
        String className;
        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        switch (probeSdkVersion()) {
            case 0:
                className = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 24));
                break;
            case 1:
                className = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 38));
                break;
            case 2:
                className = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 153));
                break;
            default:
                className = null;
                break;
        }
        Class<?> cls = null;
        try {
            cls = systemClassLoader.loadClass(className);
        } catch (Exception e) {
        }
        return cls;
    }

    // 1 or 2 depending on which probed class exists, 0 if neither, -1001 if the lookup is denied.
    private static int probeSdkVersion() {
        try {
            Class.forName(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 134)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 36)));
                return 2;
            } catch (SecurityException e2) {
                return -1001;
            } catch (Exception e3) {
                return 0;
            }
        }
    }

    private static Object invokeWithArgs(Object target, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = target.getClass();
        Class[] clsArr = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            clsArr[i] = args[i].getClass();
            if (clsArr[i] == Integer.class) {
                clsArr[i] = Integer.TYPE;
            }
        }
        Method declaredMethod = cls.getDeclaredMethod(methodName, clsArr);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(target, args);
    }

    private CellLocation getCellLocation() {
        try {
            Object service;
            switch (probeSdkVersion()) {
                case 0:
                    service = callServiceMethod(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 104)));
                    break;
                case 1:
                    service = callServiceMethod(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 47)));
                    break;
                case 2:
                    service = callServiceMethod(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 184)));
                    break;
                default:
                    service = null;
                    break;
            }
            if (service == null) {
                return null;
            }
            Class<?> findTelephonyClass = findTelephonyClass();
            Object obj;
            if (findTelephonyClass.isInstance(service)) {
                Object cast = findTelephonyClass.cast(service);
                String decode = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 235));
                obj = null;
                try {
                    obj = invokeWithArgs(cast, decode, new Object[0]);
                } catch (Exception e) {
                }
                if (obj == null) {
                    try {
                        obj = invokeWithArgs(cast, decode, new Object[]{Integer.valueOf(0)});
                        if (obj == null) {
                            obj = invokeWithArgs(cast, decode, Integer.valueOf(1));
                        }
                    } catch (Exception e2) {
                    }
                }
                if (obj == null) {
                    String methodName = StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 121));
                    try {
                        obj = invokeWithArgs(cast, methodName, Integer.valueOf(1));
                    } catch (Exception e3) {
                    }
                }
                if (obj == null) {
                    String methodName = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 231));
                    List list = null;
                    try {
                        list = (List) invokeWithArgs(cast, methodName, new Object[0]);
                    } catch (Exception e4) {
                    }
                    obj = cellLocationFromList(list);
                }
            } else {
                obj = null;
            }
            if (obj != null) {
                return (CellLocation) obj;
            }
        } catch (Exception e5) {
        }
        return null;
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        String str = "";
        try {
            PackageManager packageManager = this.context.getPackageManager();
            try {
                int checkPermission = packageManager.checkPermission(SecondaryStrings.decrypt(new byte[]{}, 78), this.context.getPackageName());
                int checkPermission2 = packageManager.checkPermission(SecondaryStrings.decrypt(new byte[]{}, 46), this.context.getPackageName());
                if (checkPermission != 0 && checkPermission2 != 0) {
                    return hashMap;
                }
                str = StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 171));
                CellLocation cellLocation = getCellLocation();
                if (cellLocation == null) {
                    Object obj = this.telephonyService;
                    if (obj != null) {
                        cellLocation = (CellLocation) ReflectUtils.invokeByName(obj, StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 150)));
                    }
                }
                if (cellLocation == null) {
                    return hashMap;
                }
                if (cellLocation instanceof GsmCellLocation) {
                    hashMap.put(PrimaryStrings.decrypt(new byte[]{}, 172), StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 57)));
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    hashMap.put(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 244)), String.valueOf(gsmCellLocation.getCid()));
                    hashMap.put(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 91)), String.valueOf(gsmCellLocation.getLac()));
                } else if (cellLocation instanceof CdmaCellLocation) {
                    hashMap.put(PrimaryStrings.decrypt(new byte[]{}, 7), StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 75)));
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    hashMap.put(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 130)), String.valueOf(cdmaCellLocation.getBaseStationId()));
                    hashMap.put(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 197)), String.valueOf(cdmaCellLocation.getNetworkId()));
                    hashMap.put(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 225)), String.valueOf(cdmaCellLocation.getSystemId()));
                    hashMap.put(StringDecoder.decode(SecondaryStrings.decrypt(new byte[]{}, 22)), String.valueOf(cdmaCellLocation.getBaseStationLatitude()));
                    hashMap.put(StringDecoder.decode(PrimaryStrings.decrypt(new byte[]{}, 181)), String.valueOf(cdmaCellLocation.getBaseStationLongitude()));
                }
                return hashMap;
            } catch (Exception e) {
                hashMap.put(PrimaryStrings.decrypt(new byte[]{}, 243), str);
                return hashMap;
            }
        } catch (Exception e2) {
            hashMap.put(PrimaryStrings.decrypt(new byte[]{}, 243), str);
            return hashMap;
        }
    }
}
