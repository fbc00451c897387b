package cz.muni.fi.bronchusio.saver.processor;

import cz.muni.fi.bronchusio.common.FileWork;

/**
 * Abstract saver processor
 * 
 */
public abstract class AbstractSaverProcessor implements SaverProcessor {
    // code table
    protected String codeTable;
    // score model
    protected ScoreModel scoreModel;
    // fileWork
    protected FileWork fileWork;
    // object for process
    protected Object objectToProcess;
    
    /**
     * Creates a new instance of AbstractSaverProcessor
     *
     * @param objectToProcess object to process
     * @param charset charset
     */
    public AbstractSaverProcessor(Object objectToProcess, String charset) {
        this.objectToProcess = objectToProcess;
        setCodeTable(charset);
        // Passing null installs a fresh default ScoreModel and FileWork through the setters.
        setScoreModel(null);
        setFileWork(null);
    }
    
    /**
     * Creates a new instance of AbstractSaverProcessor
     *
     * @param objectToProcess object to process
     * @param charset charset
     * @param fileWork fileWork
     */
    public AbstractSaverProcessor(Object objectToProcess, String charset, FileWork fileWork) {
        this.objectToProcess = objectToProcess;
        setCodeTable(charset);
        setScoreModel(null);
        setFileWork(fileWork);
    }
    
    /**
     * Creates a new instance of AbstractSaverProcessor
     *
     * @param objectToProcess object to process
     * @param charset charset
     * @param scoreModel scoreModel
     * @param fileWork fileWork
     */
    public AbstractSaverProcessor(Object objectToProcess, String charset, ScoreModel scoreModel, FileWork fileWork) {
        this.objectToProcess = objectToProcess;
        setCodeTable(charset);
        setScoreModel(scoreModel);
        setFileWork(fileWork);
    }
    
    /**
     * Get code table
     *
     * @return code table
     */
    public String getCodeTable() {
        return codeTable;
    }
    
    /**
     * Set code table
     *
     * @param charset charset
     */
    public void setCodeTable(String charset) {
        codeTable = charset;
    }
    
    /**
     * Get score model
     *
     * @return score model
     */
    public ScoreModel getScoreModel() {
        return scoreModel;
    }
    
    /**
     * Set score model
     *
     * @param scoreModel score model
     */
    public void setScoreModel(ScoreModel scoreModel) {
        // A null argument is replaced by a new ScoreModel, so subclasses can use scoreModel
        // without null checks.
        this.scoreModel = (scoreModel != null ? scoreModel : new ScoreModel());
    }
    
    /**
     * Get fileWork
     *
     * @return fileWork fileWork
     */
    public FileWork getFileWork() {
        return fileWork;
    }
    
    /**
     * Set fileWork
     *
     * @param fileWork fileWork
     */
    public void setFileWork(FileWork fileWork) {
        // A null argument is replaced by a new FileWork, so a processor built without one does not
        // share the caller's instance.
        this.fileWork = (fileWork != null ? fileWork : new FileWork());
    }
}
