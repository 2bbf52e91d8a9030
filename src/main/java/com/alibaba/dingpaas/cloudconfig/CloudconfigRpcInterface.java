/*
 * Declares three config requests, each taking a request object and a callback and returning
 * nothing, plus a private CppProxy that backs them with native methods. Each CppProxy call
 * forwards its arguments unchanged, together with its nativeRef handle, to the matching native
 * method. The handle is released through djinniPrivateDestroy, called either directly or from
 * finalize.
 */
package com.alibaba.dingpaas.cloudconfig;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CloudconfigRpcInterface {
    public abstract void getAppConfig(GetAppConfigReq req, GetAppConfigCb cb);

    public abstract void getCloudConfig(GetCloudConfigReq req, GetCloudConfigCb cb);

    public abstract void getSlsConfig(GetSlsConfigReq req, GetSlsConfigCb cb);

    private static final class CppProxy extends CloudconfigRpcInterface {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // A zero handle is rejected at construction, so every later native call receives a
            // nonzero nativeRef.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void djinniPrivateDestroy() {
            // getAndSet flips the flag atomically, so nativeDestroy runs at most once even when an
            // explicit call, finalize and other threads race to reach it.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            djinniPrivateDestroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        public void getCloudConfig(GetCloudConfigReq req, GetCloudConfigCb cb) {
            getCloudConfigNative(this.nativeRef, req, cb);
        }

        private native void getCloudConfigNative(long nativeRef, GetCloudConfigReq req, GetCloudConfigCb cb);

        @Override
        public void getAppConfig(GetAppConfigReq req, GetAppConfigCb cb) {
            getAppConfigNative(this.nativeRef, req, cb);
        }

        private native void getAppConfigNative(long nativeRef, GetAppConfigReq req, GetAppConfigCb cb);

        @Override
        public void getSlsConfig(GetSlsConfigReq req, GetSlsConfigCb cb) {
            getSlsConfigNative(this.nativeRef, req, cb);
        }

        private native void getSlsConfigNative(long nativeRef, GetSlsConfigReq req, GetSlsConfigCb cb);
    }
}
