/*
 * Declares five model operations (answerUpload, create, delete, download and list), each taking a
 * request object and a callback. Since every method returns void, any result must reach the caller
 * through the callback. The private CppProxy forwards the arguments unchanged, with its nativeRef,
 * to a matching native method. It releases that handle once, via djinniPrivateDestroy, called
 * either directly or from finalize.
 */
package com.alibaba.dingpaas.meta_ai;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MetaAiRpcInterface {
    public abstract void answerUpload(AnswerUploadReq req, AnswerUploadCb cb);

    public abstract void create(CreateModelReq req, CreateCb cb);

    public abstract void delete(DeleteModelReq req, DeleteCb cb);

    public abstract void download(DownloadModelReq req, DownloadCb cb);

    public abstract void list(ListModelReq req, ListCb cb);

    private static final class CppProxy extends MetaAiRpcInterface {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            // Rejecting zero here means each forwarding method can pass nativeRef without its own
            // check.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void djinniPrivateDestroy() {
            // The atomic getAndSet lets only the first caller through, so nativeDestroy is not
            // repeated when an explicit call and finalize, or two threads, both reach this point.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Releases the native handle at collection if it was not destroyed explicitly before.
            djinniPrivateDestroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        public void create(CreateModelReq req, CreateCb cb) {
            createNative(this.nativeRef, req, cb);
        }

        private native void createNative(long nativeRef, CreateModelReq req, CreateCb cb);

        @Override
        public void delete(DeleteModelReq req, DeleteCb cb) {
            deleteNative(this.nativeRef, req, cb);
        }

        private native void deleteNative(long nativeRef, DeleteModelReq req, DeleteCb cb);

        @Override
        public void list(ListModelReq req, ListCb cb) {
            listNative(this.nativeRef, req, cb);
        }

        private native void listNative(long nativeRef, ListModelReq req, ListCb cb);

        @Override
        public void answerUpload(AnswerUploadReq req, AnswerUploadCb cb) {
            answerUploadNative(this.nativeRef, req, cb);
        }

        private native void answerUploadNative(long nativeRef, AnswerUploadReq req, AnswerUploadCb cb);

        @Override
        public void download(DownloadModelReq req, DownloadCb cb) {
            downloadNative(this.nativeRef, req, cb);
        }

        private native void downloadNative(long nativeRef, DownloadModelReq req, DownloadCb cb);
    }
}
