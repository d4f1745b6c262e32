/*
 * Accepts any File model and answers each load request with a key built from the file and a
 * fetcher that reads the whole file into a ByteBuffer. The generic handles and buildLoadData
 * methods cast the model to File and hand off to the file-typed versions. Width, height and
 * options do not affect the result. The fetcher reports either the buffer or the IOException
 * through its callback, and its cleanup and cancel do nothing.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FileLoader implements Provider2 {

    public FileLoader() {}

    @Override
    public boolean handles(Object model) { return handlesFile((File) model); }

    public boolean handlesFile(File file) { return true; }

    @Override
    public Provider2.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildFileLoadData((File) model, width, height, options);
    }

    public Provider2.LoadData buildFileLoadData(File file, int width, int height, Options options) {
        return new Provider2.LoadData(new ModelKey(file), new FileFetcher(file));
    }

    public static final class FileFetcher implements Fetcher {

        public final File file;

        public FileFetcher(File file){
            this.file = file;
        }

        @Override
        public void loadData(LoadPriority priority, Fetcher.Callback callback){
            try {
                // The read runs on the calling thread, so loadData returns only after the callback
                // has been told of success or of an IOException.
                ByteBuffer result = ByteBuffers.fromFile(file);
                callback.onDataReady(result);
            }catch (IOException e){
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup(){}

        @Override
        public void cancel() {}

        @Override
        public Class getDataClass() { return ByteBuffer.class; }

        @Override
        public DataSource getDataSource() { return DataSource.LOCAL; }
    }

    public static class FileLoaderFactory implements Factory {
        @Override
        public Provider2 build(ProviderRegistry multiFactory) {
            return new FileLoader();
        }
    }

}
