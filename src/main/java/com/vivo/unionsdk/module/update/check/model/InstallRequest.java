package com.vivo.unionsdk.module.update.check.model;

import com.vivo.unionsdk.network.DataResult;

// An SDK client update offered by the update service.
public class InstallRequest extends DataResult {
    public boolean needsUpdate;
    public String filePath;
    public int versionCode;
    public String packageName;
    public String signature;
}
