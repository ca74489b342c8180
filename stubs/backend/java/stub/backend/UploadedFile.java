package stub.backend;

import java.io.File;

/**
 * Part of the stand-in for the app's REST backend, which can't be had (see BackendStub).
 * <p>
 * A file part of a multipart request, stored in the stand-in's files folder and served back at url.
 */
public class UploadedFile {
    private final String partName;
    private final String fileName;
    private final File file;
    private final String url;

    UploadedFile(String partName, String fileName, File file, String url) {
        this.partName = partName;
        this.fileName = fileName;
        this.file = file;
        this.url = url;
    }

    public String getPartName() {
        return partName;
    }

    /**
     * The file name that the app sent.
     */
    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
