package cz.muni.fi.bronchusio.loader.processor;

import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.ims.AbstractIMSTag;

/**
 * Abstract class implementing the basis of processing qti objects into question objects.
 */
public abstract class AbstractLoaderProcessor implements LoaderProcessor {

    /**
     * Default character encoding from QTI xml file.
     */
    protected String defaultCodeTable;
    /**
     * Never null after construction, because the setter replaces null with a new instance.
     */
    protected FileWork fileWork;
    /**
     * Also never null. Processors handed the same instance report into it, so a parent can read
     * flags set while its children were processed.
     */
    protected GlobalInfo globalInfo;
    protected AbstractIMSTag imsTagToProcess;

    /**
     * Creates a new instance of this class with a fresh {@code GlobalInfo} and {@code FileWork}.
     *
     * @param imsTagToProcess IMS tag, which should be processed.
     * @param defaultCodeTable Character table, which should be used for this file.
     */
    public AbstractLoaderProcessor(AbstractIMSTag imsTagToProcess, String defaultCodeTable) {
        this.imsTagToProcess = imsTagToProcess;
        // Every constructor goes through the setters, so the null replacement applies on every
        // path.
        setDefaultCodeTable(defaultCodeTable);
        // A processor built this way gets its own status object, and nothing it records is visible
        // to other processors.
        setGlobalInfo(null);
        setFileWork(null);
    }

    /**
     * Creates a new instance of this class with a fresh {@code GlobalInfo}.
     *
     * @param imsTagToProcess IMS tag, which should be processed.
     * @param defaultCodeTable Character table, which should be used for this file.
     * @param fileWork   instance of {@see FileWork}, which is used for storing media files found in xml.
     */
    public AbstractLoaderProcessor(AbstractIMSTag imsTagToProcess, String defaultCodeTable, FileWork fileWork) {
        this.imsTagToProcess = imsTagToProcess;
        setDefaultCodeTable(defaultCodeTable);
        setGlobalInfo(null);
        setFileWork(fileWork);
    }

    /**
     * Creates a new instance of this class sharing the given status information.
     *
     * @param imsTagToProcess IMS tag, which should be processed.
     * @param defaultCodeTable Character table, which should be used for this file.
     */
    public AbstractLoaderProcessor(AbstractIMSTag imsTagToProcess, String defaultCodeTable, GlobalInfo globalInfo,
                                   FileWork fileWork) {
        this.imsTagToProcess = imsTagToProcess;
        setDefaultCodeTable(defaultCodeTable);
        setGlobalInfo(globalInfo);
        setFileWork(fileWork);
    }

    public String getDefaultCodeTable() {
        return defaultCodeTable;
    }

    public void setDefaultCodeTable(String defaultCodeTable) {
        this.defaultCodeTable = defaultCodeTable;
    }

    public FileWork getFileWork() {
        return fileWork;
    }

    public void setFileWork(FileWork fileWork) {
        // A null argument yields a fresh FileWork instead of the one set up by the loader.
        this.fileWork = fileWork != null ? fileWork : new FileWork();
    }

    public GlobalInfo getGlobalInfo() {
        return globalInfo;
    }

    public void setGlobalInfo(GlobalInfo globalInfo) {
        // A null argument yields a fresh GlobalInfo with every flag false, detached from any
        // parent processor.
        this.globalInfo = globalInfo != null ? globalInfo : new GlobalInfo();
    }
}
