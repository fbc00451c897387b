package cz.muni.fi.bronchusio.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides file handling support.<br/>
 * It contains information about working directory and list of paths of files
 * mentioned in document, which are to be copied to working directory.<br/>
 * Copying external or relative paths to local working directory should lead to
 * decrease of errors caused by missing files.
 */

public class FileWork {
    /**
     * system-dependent directory separator
     */
    private final String LOMITKO = System.getProperty("file.separator");
    /**
     * working directory
     */
    private String path;
    /**
     * list of encountered paths mapped to exceptions
     */
    private Map errorList = new HashMap();
    /**
     * list of copy information, copying scheduled
     */
    private List queue = new ArrayList();
    /**
     * flag, if the files already read should be preserved
     */
    private boolean keepExistingFiles;

    /**
     * Creates an instance of FileWork with empty working directory indicating
     * usage of current working directory.
     */
    public FileWork() {
        // An empty path means the current directory. setPath is not used here, so no separator is
        // added.
        path = "";
    }

    /**
     * Creates an instance of FileWork with given working directory and without
     * mercy for files already read.
     *
     * @param path given working directory
     * @exception NullPointerException when string is null
     */
    public FileWork(String path) throws NullPointerException {
        this(path, false);
    }

    /**
     * Creates an instance of FileWork with given working directory and flag
     * for files already read.
     *
     * @param path given working directory
     * @param keepExistingFiles given flag of mercy
     * @exception NullPointerException when string is null
     *
     */
    public FileWork(String path, boolean keepExistingFiles)
            throws NullPointerException {
        this();

        setPath(path);
        this.keepExistingFiles = keepExistingFiles;
    }

    /**
     * gets working directory of this instance
     *
     * @return working directory
     */
    public String getPath() {
        return path;
    }

    /**
     * sets working directory of this instance<br/>
     * automatically adds end file separator if not present in given input
     *
     * @param path given working directory
     * @exception NullPointerException if null given
     */
    public void setPath(String path) throws NullPointerException {
        if (path == null) throw new NullPointerException();
        // The separator is appended so that path + type in startCopy and path + name in
        // correctPath form child paths. "out" becomes "out/" on Unix.
        if (!path.endsWith(LOMITKO)) path += LOMITKO;
        this.path = path;
    }

    /**
     * gives map of involved paths with caused exceptions
     *
     * @return map of problematic paths
     */
    public Map getErrorList() {
        return errorList;
    }

    /**
     * clears error list off all it contains
     */
    public void clearErrorList() {
        errorList.clear();
    }

    /**
     * determines if fileName with startPath are already in queue
     *
     * @param info pair of old path and target working folder
     * @return boolean indicating if the file was already included to list
     */
    private boolean contains(String[] info) {
        boolean have = false;

        for (int i = 0; !have && i < queue.size(); i++) {
            String[] infoInQueue = (String[])queue.get(i);

            // Entries are equal only when both source path and target type match, so the same file
            // under two types is copied twice.
            if (info[0].equals(infoInQueue[0]))
                if (info[1].equals(infoInQueue[1])) have = true;
        }
        return have;
    }

    /**
     * adds information about file to be copied to working directory and returns
     * how its path will be corrected when copied
     *
     * @param fileName path of file to be copied
     * @param type target sub-folder of working folder
     * @return its corrected path
     */
    public String addToQueue(String fileName, String type) {
        String[] info = new String[2];

        if ((fileName.indexOf("://") != -1) &&
            (fileName.toLowerCase().indexOf("file://") == -1))
            // fileName is external URL, leave untouched
            return fileName;
        File file;
        if (fileName.toLowerCase().indexOf("file://") != -1) { // URL of file type
            try {
                URI uri = new URI(fileName);
                file = new File(uri);
            } catch (Exception e) {
                // A file URL that URI or File rejects is likewise returned unchanged and not
                // queued.
                return fileName;
            }
            // File URLs are keyed by absolute path and plain names by the string as given, so the
            // same file reached both ways is queued twice.
            info[0] = file.getAbsolutePath();
            info[1] = type;
        }
        else {
            info[0] = fileName;
            info[1] = type;

            file = new File(fileName);
        }

        // nedame do fronty to co tam uz nejak je
        if (!contains(info)) queue.add(info);
        // The returned path always uses "/" and must match where startCopy puts the copy: working
        // directory, then type, then file name. For "/pics/a.png" with type "image" the result is
        // "image/a.png".
        String uriPath = type + "/" + file.getName();
        return uriPath;
    }

    /**
     * performs copying of all files who are in queue waiting
     */
    public void startCopy() {
        // Errors from an earlier run or from correctPath are discarded here. The queue is not
        // emptied, so calling again copies every entry again.
        clearErrorList();
        for (int i = 0; i < queue.size(); i++) {
            String[] info = (String[])queue.get(i);

            File source = new File(info[0]),
                    destPath = new File(this.path + info[1]);
            try {
                // The type comes from document text and is appended to the working directory, so a
                // value such as "../x" could point elsewhere. Such entries are put in the error
                // list and skipped instead of copied.
                if (!isInsideWorkingDirectory(destPath)) {
                    errorList.put(source.getAbsolutePath(),
                                  new IOException("Target folder is outside working directory: " +
                                                  info[1]));
                    continue;
                }
            } catch (IOException e) {
                errorList.put(source.getAbsolutePath(), e);
                continue;
            }
            // mkdir creates only the last folder level and its result is not checked. A missing
            // folder shows up as an IOException when the target is opened.
            if (!destPath.exists()) destPath.mkdir();

            // The copy keeps the source file name. Two sources with the same name and type land on
            // one file: the later one wins, or the first stays when keepExistingFiles is set.
            File dest = new File(destPath, source.getName());
            // nekopirujem na mesto odkial sa cita a uz nutne je tam existuju
            if (!dest.equals(source) && (!keepExistingFiles || !dest.exists()))
                try {
                    FileChannel sourceChannel =
                            new FileInputStream(source).getChannel();
                    try {
                        FileChannel destChannel =
                                new FileOutputStream(dest).getChannel();
                        try {
                            sourceChannel.transferTo(0, sourceChannel.size(),
                                                     destChannel);
                        } finally {
                            destChannel.close();
                        }
                    } finally {
                        sourceChannel.close();
                    }
                } catch (IOException e) {
                    errorList.put(source.getAbsolutePath(), e);
                }
        }
    }

    /**
     * determines if given directory lies within working directory
     *
     * @param dir given directory
     * @return true if dir is working directory or one of its sub-folders
     * @exception IOException when canonical paths cannot be resolved
     */
    private boolean isInsideWorkingDirectory(File dir) throws IOException {
        // An empty working directory stands for the current directory, so it is checked as ".".
        File base = new File(path.length() == 0 ? "." : path).getCanonicalFile();
        // Canonical forms resolve ".." and symbolic links before the parent chain is walked. With
        // base /w, the folder /w/image matches at its parent, while /w/../etc becomes /etc and
        // never reaches /w. The base itself counts as inside.
        for (File f = dir.getCanonicalFile(); f != null; f = f.getParentFile())
            if (f.equals(base)) return true;
        return false;
    }

    /**
     * creates destination directory if it doesn't exist
     *
     * @return true if successful
     */
    public boolean createPath() {
        boolean OK = true;
        File newPath = new File(path);
        // mkdirs creates all missing parents. If anything already exists at the path, true is
        // returned without checking that it is a directory.
        if (!newPath.exists()) OK = newPath.mkdirs();
        return OK;
    }

    /**
     * corrects the given path to file to be correct URI<br/>
     * relative paths are interpreted in regards to working directory<br/>
     * absolute paths are expected so, no matter of working directory, they
     * are supposed to be callable anytime<br/>
     * paths with protocols are expected as external, so just leading file:// are
     * resolved and the rest is given untouched
     *
     * @param fileURI given file path
     * @return correct URI/file path
     */
    public String correctPath(String fileURI) {
        // A bare file name is only prefixed with the working directory, not made absolute: "w/"
        // and "a.png" give "w/a.png".
        if ((fileURI.indexOf('\\') == -1) && (fileURI.indexOf('/') == -1))
            // anyhow relative path = path of working directory
            return this.path + fileURI;
        else if (!fileURI.startsWith("/") && fileURI.indexOf("://") == -1) {
            // relative path
            File destPath = new File(this.path);
            // Relative paths containing a separator are resolved against the working directory and
            // returned absolute.
            File file = new File(destPath, fileURI);
            return file.getAbsolutePath();
        }
        else if (fileURI.startsWith("/") && fileURI.indexOf("://") == -1) {
            // relative from root
            File file = new File(fileURI);
            // On a platform with drive letters the absolute form gains the current drive.
            return file.getAbsolutePath();
        }
        else { // absolute = external URL or file of unix/dos form
            URI uri;
            File url = null;
            try {
                // This branch is reached only when the text contains "://". new File(URI) accepts
                // only file: URIs, so an http URL also ends here. It is recorded in the error list
                // and returned unchanged.
                uri = new URI(fileURI);
                url = new File(uri);
            } catch (Exception e) {
                errorList.put(fileURI, e);
                return fileURI;
            }
            return url.getAbsolutePath();
        }
    }

    public boolean isKeepExistingFiles() {
        return keepExistingFiles;
    }

    public void setKeepExistingFiles(boolean keepExistingFiles) {
        this.keepExistingFiles = keepExistingFiles;
    }

}
