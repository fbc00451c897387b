package cz.muni.fi.bronchusio.saver;

import cz.muni.fi.bronchus.questions.Assessment;
import cz.muni.fi.bronchus.questions.ObjectBank;
import cz.muni.fi.bronchus.questions.Repository;
import cz.muni.fi.bronchusio.common.FileWork;
import cz.muni.fi.bronchusio.saver.processor.SaverProcessor;
import cz.muni.fi.bronchusio.saver.processor.SaverProcessorFactory;
import cz.muni.fi.ims.QTI;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Saver class. User should create instance of this class and call method save()
 * with appropriate repository which should be saved
 * 
 */
public class Saver {
    // default code table
    private String codeTable;
    
    /**
     * Creates a new instance of Saver
     */
    public Saver() {
        // Without an explicit code table, output is written as UTF-8.
        this("utf-8");
    }
    
    /**
     * Creates a new instance of Saver
     *
     * @param codeTable Code table which will be used by Saver
     */
    public Saver(String codeTable) {
        this.codeTable = codeTable;
    }
    
    /**
     * Generate name of resource used inside created IMS file
     *
     * @param file file which is going to be saved
     * @return string containing name of resource
     */
    private String getIdentName(File file) {
        // The last ".xml" is searched for in the lower-cased name, so the extension matches in any
        // case. For example, "Test1.XML" gives "TEST1", "a.xml.bak" gives "A", and "notes" gives
        // "NOTES".
        String tmp = file.getName().toLowerCase();
        int extIndex = tmp.lastIndexOf(".xml"); //separate filename extension from rest of filename
        if (extIndex == -1) { //extension not present => use whole filename
            extIndex = tmp.length();
        }
        return tmp.toUpperCase().substring(0, extIndex); //return first part (name)
    }
    
    /**
     * Initialize class ready for saving
     *
     * @param file the file where QTI file will be saved
     * @param keepExistingFiles defines if existing files should be kept
     * @param fileWork object with all filesystem methods included
     * @return new QTI document
     * @throws IOException if the destination directory cannot be created
     */
    private QTI initSave(File file, boolean keepExistingFiles, FileWork fileWork) throws IOException {
        String saveDir = file.getParent();
        // Copied resources are placed relative to the directory of the output file.
        fileWork.setPath(saveDir);
        fileWork.setKeepExistingFiles(keepExistingFiles);
        // create path
        if (!fileWork.createPath()) {
            throw new IOException("Cannot create destination directory (" + saveDir + ")");
        }
        // The QTI document identifier is derived from the file name, see getIdentName.
        QTI qti = new QTI(getIdentName(file));
        return qti;
    }
    
    /**
     * This method will save given repository to file defined with file
     *
     * @param repo object to save
     * @param file file which will be created
     * @param overwriteFiles determine if files that already exists should be overwritted
     * @throws SaveErrorException if anything went wrong
     */
    public Map save(Repository repo, File file, boolean overwriteFiles) throws SaveErrorException {
        Map errorList = null;
        try {
            FileWork fileWork = new FileWork();
            // initSave runs before the repository type check, so the destination directory is
            // created even when the type is then rejected.
            QTI qti = initSave(file, !overwriteFiles, fileWork);
            if (!(repo instanceof Assessment) && !(repo instanceof ObjectBank)) {
                throw new SaveErrorException("Only Assessment and ObjectBank are supported repositories");
            }
            SaverProcessor saverProcessor = SaverProcessorFactory.getSaverProcessor(repo, codeTable, fileWork);
            saverProcessor.process(qti);
            // Copying must finish before the error list is read, or copy failures would not be
            // reported.
            fileWork.startCopy(); //copy all needed files
            errorList = fileWork.getErrorList(); //check is there any errors
            // The encoding is set just before writing so that the saved XML uses codeTable.
            qti.setXMLEncoding(codeTable);
            qti.saveXML(file);
        } catch (Exception e) { //some exception raised
            // Every failure, including a destination directory that cannot be created, surfaces as
            // SaveErrorException.
            throw new SaveErrorException(e);
        }
        // Null means no copy errors. A non-empty map lists them.
        return ((errorList.size() > 0) ? errorList : null);
    }
    
    /**
     * This method will save given list of objects to file defined with file
     *
     * @param data list of objects which will be saved
     * @param file file which will be created
     * @param overwriteFiles determine if files that already exists should be overwritted
     * @throws SaveErrorException if anything went wrong
     */
    public Map save(List data, File file, boolean overwriteFiles) throws SaveErrorException {
        Map errorList = null;
        try {
            FileWork fileWork = new FileWork();
            QTI qti = initSave(file, !overwriteFiles, fileWork);
            // All elements share one QTI document and one FileWork, so they end up in a single
            // file and a single copy run.
            for (int i = 0; i < data.size(); i++) {
                Object obj = data.get(i);
                SaverProcessor saverProcessor = SaverProcessorFactory.getSaverProcessor(obj, codeTable, fileWork);
                saverProcessor.process(qti);
            }
            fileWork.startCopy(); //copy all needed files
            errorList = fileWork.getErrorList(); //check is there any errors
            qti.setXMLEncoding(codeTable);
            qti.saveXML(file);
        } catch (Exception e) { //some exception raised
            throw new SaveErrorException(e);
        }
        return ((errorList.size() > 0) ? errorList : null);
    }
}
