package app.plugin;

import okhttp3.OkHttpClient;

/**
 * Builder Hook 组件
 */
public interface RequestHook extends Plugin {

    /**
     *  修改 builder
     *
     * @param builder builder
     */
    void applyBuilder(OkHttpClient.Builder builder);
}
