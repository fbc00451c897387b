package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Providing save functionality of dataset files
 */
public class DatasetFileWriter {
    
    BufferedWriter writer=null;
    public DatasetFileWriter() {
        
    }
    
    /**
     * Save dataset to file
     * @param choosedFile file
     * @param data data set which will be saved
     * @param hits number of histories simulated
     * @param sigmaPrecision size bin of data
     * @throws IOException Save file error
     */

    
    public void write(File choosedFile, ScidecHistogramDataset data,int hits,double sigmaPrecision) throws IOException {
        try {
            // Output is a header line "hits sigmaPrecision", then one "x y" line per bin of series
            // 0. Any write or close failure surfaces as IOException with a fixed message.
            writer=new BufferedWriter(new FileWriter(choosedFile));    
            writer.write(hits+" "+sigmaPrecision);
            writer.newLine();
            int items=data.getItemCount(0);
            // X values are kept as integers scaled by 100000, the start floored and the step
            // rounded to five decimals. Adding the step to whole numbers therefore causes no
            // floating-point drift. E.g. start 0.123456 and precision 0.01 give 0.12345, 0.13345,
            // 0.14345.
            double domain=Math.floor(data.getStartX(0, 0).doubleValue()*100000);
            double roundDiff=Math.round(sigmaPrecision*100000);
            for(int i=0;i<items;i++){
                writer.write(domain/100000+" "+data.getY(0, i).doubleValue());
                domain+=roundDiff;
                writer.newLine();
            }
            writer.flush();
            
        } catch(IOException ex) {
            
            throw new IOException("Save file error");
        }
        finally
        {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch(IOException ex) {
                throw new IOException("Save file error");
            }
        }
    }
}
