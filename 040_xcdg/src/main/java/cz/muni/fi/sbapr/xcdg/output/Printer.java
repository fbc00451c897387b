/*
 * Base class of the output writers. Each subclass implements printOutput to open a file and write
 * its own header, then calls printInstances to write the data rows in one shared layout. Rows
 * follow cluster order, then instance order within each cluster. Each row holds an optional
 * running id, the numeric values rounded to the configured decimals, the categorical values and an
 * optional class label. Values are replaced by "?" at random using the params' shared Random, so
 * the output depends on that generator's state.
 */
package cz.muni.fi.sbapr.xcdg.output;

import cz.muni.fi.sbapr.xcdg.data.Cluster;
import cz.muni.fi.sbapr.xcdg.data.Instance;

import java.io.PrintWriter;
import java.util.Random;

public abstract class Printer {

    public abstract void printOutput(PrinterParams params, String outputPath);

    protected void printInstances(PrinterParams params, PrintWriter writer) {
        // Rounding multiplies by 10^decimal, rounds and divides back. For example, decimal 2 turns
        // 3.14159 into round(314.159) = 314, then 3.14.
        double power = Math.pow(10, params.getDecimal());
        // The id counter runs across all clusters, so ids number the rows 0, 1, 2 and so on over
        // the whole file, not per cluster.
        int counter = 0;
        for (Cluster cl : params.getClusters()) {
            for (Instance i : cl.getInstances()) {
                
                if(params.isPrintInstNo()){
                    writer.print(counter++ + ",");
                }
                
                // The first numeric value is never replaced by "?". Every later numeric value and
                // every categorical value makes its own draw from rand.
                if (!i.getNumerical().isEmpty()) {
                    writer.print((Math.round((int) power * i.getNumerical().get(0))) / power);
                }

                for (int j = 1; j < i.getNumerical().size(); j++) {
                    if (checkMissing(params.getRand(), cl.getMissing())) {
                        Double d = i.getNumerical().get(j);
                        d = (double) Math.round((int) power * d);
                        d /= power;
                        writer.print("," + d.toString());
                    } else {
                        writer.print(",?");
                    }
                }

                // Each part's first value is printed without a leading comma, so a separator is
                // needed only when both the numeric and the categorical parts are present.
                if (!i.getNumerical().isEmpty() && !i.getCategorical().isEmpty()) {
                    writer.print(",");
                }

                if (!i.getCategorical().isEmpty()) {
                    if (checkMissing(params.getRand(), cl.getMissing())) {
                        writer.print(i.getCategorical().get(0));
                    } else {
                        writer.print("?");
                    }
                }
                for (int j = 1; j < i.getCategorical().size(); j++) {
                    if (checkMissing(params.getRand(), cl.getMissing())) {
                        writer.print("," + i.getCategorical().get(j));
                    } else {
                        writer.print(",?");
                    }
                }
                if (params.isPrintClasses()) {
                    writer.print("," + cl.getClss());
                }
                writer.println();
            }
        }
    }
    
    /**
     * Returns true when the value should be kept. rate is a percentage: with rate 10, a value is
     * blanked when the draw times 100 falls below 10, about one time in ten. Rate 0 keeps every
     * value and rate 100 blanks all of them.
     */
    protected boolean checkMissing(Random rand,  double rate){
        return rand.nextDouble()*100 >= rate;
    }
}
