/*
 * Publishes a personal dynamic in three chained RxJava stages, all started by one intent.
 * onHandleIntent splits the dynamic's location on ':' and builds one compress chain per URI, and
 * the merged results are gathered on the main thread in compressedImages. When that merge
 * completes, CompressImagesTask uploads the files that still exist into uploadedImages, and when
 * that merge completes, PublishDynamicTask sends the ordered URLs to the publish API. Each stage
 * takes its own items from the shared lists by the dynamic's signature and sorts them by index,
 * because merge delivers results in finish order. onHandleIntent returns right after subscribing,
 * and every subscription is added to disposables.
 */
package com.zenmelin.oao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zenmelin.oao.http.body.DynamicPublishBody;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;

import app.util.AppUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.net.ApiClient;
import app.net.QiniuUploader;
import app.util2.FileUtils;
import app.util2.HashUtils;
import app.util2.LogUtils;
import app.chat.message.ErrorEventConsumer;
import app.chat.message.ErrorLogConsumer;
import app.chat.message.ExistingFileSource;
import app.chat.message.ImageCompressor;
import app.chat.message.PublishResultConsumer;
import app.chat.message.StackTraceConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;

public class UploadImageService extends IntentService {

    /**
     * These lists are shared across intents; each item carries its dynamic's signature, so a stage
     * takes only its own items and leaves the rest.
     */
    public final ArrayList<CompressedImage> compressedImages = new ArrayList<>();
    public final ArrayList<Observable<?>> compressTasks = new ArrayList<>();
    public final ArrayList<UploadedImage> uploadedImages = new ArrayList<>();
    public final ArrayList<Observable<?>> loadTasks = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public UploadImageService() {
        super("uploadImageService");
    }

    @Override
    public final void onDestroy() {
        // On API 26 and later, drops the foreground state and removes its notification before the
        // service is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        PersonalDynamic dynamic = (PersonalDynamic) intent.getSerializableExtra("dynamic");
        String dynamicContent = dynamic.content;
        compressTasks.clear();
        // 对图片进行压缩
        if (!TextUtils.isEmpty(dynamic.location)) {
            // Example: location "a:b:c" gives three URIs with indices 0, 1 and 2, and these
            // indices later fix the image order.
            String[] uris = dynamic.location.split(":");
            for (int i = 0; i < uris.length; i++) {
                final String dynamicId = dynamic.signature;
                final String uri = uris[i];
                // Unique per image: user id 42, i 1 and time 1000 give "dynamic421_1000", and its
                // hash is what ImageCompressor receives.
                final String filePath = "dynamic" + UserSession.getInstance().getUserId() + i + "_" + System.currentTimeMillis();
                // Reads the file for the URI, compresses it, then tags the result with this
                // dynamic's signature and its index i.
                Observable compress = Observable.create(new ExistingFileSource(this, uri))
                        .flatMap(new ImageCompressor(this, dynamicContent, HashUtils.hash(filePath)))
                        .flatMap(new CompressedImageMapper(this, dynamicId, i))
                        .subscribeOn(Schedulers.io());

                compressTasks.add(compress);
            }
        }

        // A copy is merged because subscription happens later on the io thread, while the next
        // intent clears compressTasks. A compression error goes to StackTraceConsumer and ends the
        // merge, so CompressImagesTask never runs and nothing is uploaded or published. With no
        // location the merge is empty and completes at once, which still leads to a publish with
        // no images.
        Disposable disposable = Observable.merge(new ArrayList<>(compressTasks))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompressedImageCollector(this),
                        new StackTraceConsumer(this),
                        new CompressImagesTask(this, dynamic));
        this.disposables.add(disposable);
    }

    public static final int NONE = 0;

    /**
     * A compressed file path tagged with its dynamic's signature and URI position, so results from
     * different dynamics can be told apart and put back in order.
     */
    public final class CompressedImage implements Comparable<CompressedImage> {

        public final String dynamicId;
        public final int index;
        public final String path;

        public CompressedImage(String dynamicId, int index, String path) {
            this.dynamicId = dynamicId;
            this.index = index;
            this.path = path;
        }

        /**
         * Ascending by index: index 2 against index 0 gives 2, so it sorts after; subtraction
         * works for these small, non-negative loop indices.
         */
        @Override
        public final int compareTo(CompressedImage that) {
            return this.index - that.index;
        }
    }

    public final class CompressedImageMapper implements Function {

        public final UploadImageService service;
        public final String dynamicId;
        public final int index;

        public CompressedImageMapper(UploadImageService service, String dynamicId, int index) {
            this.service = service;
            this.dynamicId = dynamicId;
            this.index = index;
        }

        /**
         * Used in flatMap, so it must return an Observable; it logs the compressed size and path,
         * then emits a single CompressedImage.
         */
        @Override
        public final Object apply(Object o) throws Throwable {
            File file = (File) o;
            LogUtils.warn("Luban压缩后:" + FileUtils.getFileSizeKb(file.getPath()), "tag");
            LogUtils.warn("文件路径：" + file.getAbsolutePath(), "tag");
            return Observable.just(new CompressedImage(dynamicId, index, file.getAbsolutePath()));
        }
    }

    public final class CompressedImageCollector implements Consumer {

        public final UploadImageService service;

        public CompressedImageCollector(UploadImageService service) {
            this.service = service;
        }

        @Override
        public final void accept(Object o) throws Throwable {
            CompressedImage compressedImage = (CompressedImage) o;
            compressedImages.add(compressedImage);
        }
    }

    public final class CompressImagesTask implements Action {

        public final UploadImageService service;
        public final PersonalDynamic dynamic;

        public CompressImagesTask(UploadImageService service, PersonalDynamic dynamic) {
            this.service = service;
            this.dynamic = dynamic;
        }

        @Override
        public final void run() throws Exception {
            // Takes this dynamic's images out of the shared list and sorts them by their original
            // URI index before uploading.
            ArrayList<CompressedImage> list = new ArrayList<>();
            for (CompressedImage compressedImage : compressedImages) {
                if (compressedImage.dynamicId.equals(this.dynamic.signature)) {
                    list.add(compressedImage);
                }
            }
            compressedImages.removeAll(list);
            Collections.sort(list);
            loadTasks.clear();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    final String dynamicId = this.dynamic.signature;
                    String path = list.get(i).path;
                    Observable chain = null;
                    // 检查文件是否存在
                    if (AppUtils.fileExists(path)) {
                        // The String the upload emits becomes the path of an UploadedImage tagged
                        // with position i.
                        chain = QiniuUploader.INSTANCE.uploadAvatar(path, false)
                                .map(new UploadedImageMapper(service, dynamicId, i));
                        loadTasks.add(chain);
                    }
                }
            }

            // As in the compress stage, an upload error goes to ErrorLogConsumer and ends the
            // merge, so PublishDynamicTask does not run.
            Disposable disposable = Observable.merge(new ArrayList<>(loadTasks))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadedImageCollector(service),
                            new ErrorLogConsumer(service),
                            new PublishDynamicTask(service, dynamic));
            this.service.disposables.add(disposable);
        }
    }

    /**
     * Same tagging for upload results, where index is the position among the sorted compressed
     * files that still exist.
     */
    public final class UploadedImage implements Comparable<UploadedImage> {

        public final String dynamicId;
        public final int index;
        public final String path;

        public UploadedImage(String dynamicId, int index, String path) {
            this.dynamicId = dynamicId;
            this.index = index;
            this.path = path;
        }

        @Override
        public final int compareTo(UploadedImage that) {
            return this.index - that.index;
        }
    }

    public final class UploadedImageMapper implements Function {

        public final UploadImageService service;
        public final String dynamicId;
        public final int index;

        public UploadedImageMapper(UploadImageService service, String dynamicId, int index) {
            this.service = service;
            this.dynamicId = dynamicId;
            this.index = index;
        }

        @Override
        public final Object apply(Object o) throws Throwable {
            String path = (String) o;
            return new UploadedImage(dynamicId, index, path);
        }
    }

    public final class UploadedImageCollector implements Consumer {

        public final UploadImageService service;

        public UploadedImageCollector(UploadImageService service) {
            this.service = service;
        }

        @Override
        public final void accept(Object o) throws Throwable {
            UploadedImage uploadedImage = (UploadedImage) o;
            uploadedImages.add(uploadedImage);
        }
    }

    public final class PublishDynamicTask implements Action {

        public final UploadImageService service;
        public final PersonalDynamic dynamic;

        public PublishDynamicTask(UploadImageService service, PersonalDynamic dynamic) {
            this.service = service;
            this.dynamic = dynamic;
        }

        @Override
        public final void run() throws Exception {
            // Filters and sorts as the compress stage does, then turns the paths, in index order,
            // into the URL list for the request body.
            ArrayList<UploadedImage> list = new ArrayList<>();
            for (UploadedImage uploadedImage : uploadedImages) {
                if (uploadedImage.dynamicId.equals(this.dynamic.signature)) {
                    list.add(uploadedImage);
                }
            }
            uploadedImages.removeAll(list);
            Collections.sort(list);
            ArrayList<String> urls = new ArrayList<>();
            for (UploadedImage image : list) {
                urls.add(image.path);
            }
            // 如果内容, 图片为空的情况下, 也请求一次动态接口
            Disposable disposable = ApiClient.getApiService().publishDynamic(new DynamicPublishBody(this.dynamic.cover, urls,
                    String.valueOf(this.dynamic.createTime), this.dynamic.likeCount))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PublishResultConsumer(service, dynamic),
                            new ErrorEventConsumer(service));
            this.service.disposables.add(disposable);
        }
    }
}
