package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.dp.interfaces.Material;
import cz.muni.fi.xmravec1.gui.ScidecHistogramBin;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.linear.BlockRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.util.FastMath;

/**
 * This class is used for correcting resolution in spectra.
 */
public class Resolution {
    
    private final double fwhm[][];
    private final double sigmaBase[];
    
    /**
     * Normal cumulative distribution at steps of 0.1 from -3 to 3. Index 0 is w = -3, index 30 is
     * w = 0 (0.5) and index 60 is w = 3 (1).
     */
    private static final double[] laplaceTab = {0, .00187, .00256, .00347, .00466, .00621, .00820, .01072, .01390, .01786,
        .02275, .02872, .03593, .04457, .05480, .06681, .08076, .09680, .11507, .13567, .15866, .18406, .21186, .24196,
        .27425, .30854, .34458, .38209, .42074, .46017, .50000, .53983, .57926, .61791, .65542, .69146, .72575, .75804,
        .78814, .81594, .84134, .86433, .88493, .90320, .91924, .93319, .94520, .95543, .96407, .97128, .97725, .98214,
        .98610, .98928, .99180, .99379, .99534, .99653, .99744, .99813, 1};
    
    /**
     * Creates the new instance of the Resolution.
     * @param material material of the detector
     */
    public Resolution(Material material) {
        // Rows are read as (energy, FWHM) pairs and must be ascending in column 0, because the
        // lookup in transform relies on that order.
        this.fwhm = material.getFWHM();
        this.sigmaBase = new double[fwhm.length];
        for (int i = 0; i < this.fwhm.length; i++) {
            // Dividing by 2.35 turns a Gaussian FWHM into sigma, and 0.01 makes it a fraction;
            // e.g. 10 gives 0.04255, a relative sigma later multiplied by the energy.
            sigmaBase[i] = (fwhm[i][1] / 2.35)*0.01;
        }
    }   
    
    /**
     * Smooths the first series of the dataset with a matrix built from the interpolated FWHM values.
     * @param input dataset to be transformed, its bins are replaced
     * @return the same dataset with smoothed bins
     */
    public ScidecHistogramDataset transform(ScidecHistogramDataset input) {
        List<ScidecHistogramBin> bins;
        bins = input.getBins(0);
        double[] sigmaBins = new double[bins.size()];
        
        int position = 0;
        double end;
        double start;
        double lowFwhm;
        int index;
        double middle[] = new double[sigmaBins.length];
        double binEnds[] = new double[sigmaBins.length];
        for (ScidecHistogramBin bin : bins) {
            end = bin.getEndBoundary();
            start = bin.getStartBoundary();
            
            middle[position] = (end + start) / 2;
            binEnds[position] = end;
            // Bins ending past the last tabulated energy use the last two rows. Otherwise the row j
            // with fwhm[j][0] < end <= fwhm[j+1][0] is taken, and ends at or below the first
            // energy keep row 0.
            if (end > fwhm[sigmaBase.length - 1][0]) {
                lowFwhm = fwhm[sigmaBase.length - 2][0];
                index = sigmaBase.length - 2;
                
            } else {
                lowFwhm = fwhm[0][0];
                index = 0;
                
                for (int j = 0; j < fwhm.length - 1; j++) {
                    if (end > fwhm[j][0] && end <= fwhm[j + 1][0]) {
                        lowFwhm = fwhm[j][0];
                        index = j;
                    }   
                }
            }
            
            // linear interpolation of sigma between the neighbouring FWHM points
            sigmaBins[position] = sigmaBase[index] - (middle[position] - lowFwhm) * (sigmaBase[index] - sigmaBase[index + 1]) / (fwhm[index + 1][0] - fwhm[index][0]);
            position++;
        }
        
        double[] sigmaScaled = new double[sigmaBins.length];
        for (int i = 0; i < sigmaBins.length; i++) {
            // Converts relative sigma to an absolute width at the bin middle, e.g. 0.04 at middle
            // 2.0 gives 0.08.
            sigmaScaled[i] = sigmaBins[i] * middle[i];
        }
        
        // Column i spreads bin i: the diagonal is the share kept in bin i, the entries below are
        // the shares of the following bins, and these are mirrored above.
        BlockRealMatrix matrix = new BlockRealMatrix(sigmaScaled.length, sigmaScaled.length);
        boolean zero;
        double diff;
        double sum;
        int rise;
        double smooth;
        for (int i = 0; i < sigmaScaled.length; i++) {
            zero = false;
            diff = binEnds[i] - middle[i];
            // diff is half the bin width, so this is the value of sqrt(1 - exp(-d^2 / 2 sigma^2))
            // at the bin's own edge.
            matrix.setEntry(i, i, Math.sqrt(1 - FastMath.exp(-((diff * diff) / (2 *sigmaScaled[i] * sigmaScaled[i])))));
            sum = 0;
            rise = 0;
            for (int j = i + 1; j < sigmaScaled.length; j++) {
                diff = binEnds[j] - middle[i];
                rise++;
                if (zero) {
                    matrix.setEntry(j, i, 0);
                } else {
                    // From the fifth following bin on, the sigma of the target bin (i + rise == j)
                    // replaces the sigma of the source bin.
                    if (rise > 4) {
                        smooth = 0.5 * (Math.sqrt(1 - FastMath.exp(-((diff * diff) / (2 * sigmaScaled[i + rise] * sigmaScaled[i+rise])))) - matrix.getEntry(i, i) - 2 * sum);
                    } else {
                        smooth = 0.5 * (Math.sqrt(1 - FastMath.exp(-((diff * diff) / (2 * sigmaScaled[i] * sigmaScaled[i])))) - matrix.getEntry(i, i) - 2 * sum);
                    }

                    // Once a share drops to 1e-7 or below, the zero flag makes every further entry
                    // in this column 0.
                    if (smooth > 0.0000001) {
                        matrix.setEntry(j, i, smooth);
                        sum = sum + smooth;
                    } else {
                        zero = true;
                    }  
                }       
            }
            // mirror the entries below the diagonal to the entries above it
            for (int j = i - 1, index2 = i; j >= 0; j--) {
                // Entry (i+k, i) is copied to (i-k, i); when i+k is past the end, the upper entry
                // stays 0.
                index2++;
                if (index2 < sigmaScaled.length) {
                   matrix.setEntry(j, i, matrix.getEntry(index2, i));
                }
            }
        }
        
        double[] counts = new double[bins.size()]; 
        for (int i = 0; i < bins.size(); i++) {
            counts[i] = bins.get(i).getCount();
        }
        double[] smoothed = matrix.operate(counts);
        
        List <ScidecHistogramBin> newBins = new ArrayList<>(bins.size());
        ScidecHistogramBin newBin;
        for (int i = 0; i < bins.size(); i++) {
            newBin = new ScidecHistogramBin(bins.get(i).getStartBoundary(), bins.get(i).getEndBoundary());
            // The cast truncates fractional counts, e.g. 3.9 becomes 3.
            newBin.setCount((int) smoothed[i]);
            newBins.add(newBin);
        }
        
        // Series 0 is replaced in place, so the returned dataset is the argument itself.
        input.uploadBins(0, newBins);
        
        return input;
    } 
    
    /**
     * Smooths the first series of the dataset by spreading each bin into a normal distribution.
     * @param input dataset to be transformed, its bins are replaced
     * @return the same dataset with smoothed bins
     */
    public ScidecHistogramDataset transform2(ScidecHistogramDataset input) {
        List<ScidecHistogramBin> bins;
        bins = input.getBins(0);
        double[] counts = new double[bins.size()];
        
        int pos = 0;
        int steps;
        double end;
        double middle;
        double sigma;
        double from;
        double to;
        double multip;
        int first;
        int last;
        int imin;
        for (int i = 0; i < bins.size(); i++) {
            counts[i] = bins.get(i).getCount();
        }
        double[] smoothed = new double[counts.length];
        
        for (ScidecHistogramBin bin : bins) {
            
            // Number of sub-steps per unit energy, e.g. width 0.05 gives 20. Output index i covers
            // [i/steps, (i+1)/steps), which matches the bins only when they start at 0 with this
            // equal width.
            steps = (int) Math.round(1 / bin.getBinWidth());
            
            end = bin.getEndBoundary();
            middle = (end + bin.getStartBoundary()) / 2;
            sigma = sigma(middle);
            
            // Three sigma on each side matches the table range, outside which laplace returns 0 or
            // 1.
            from = middle - (3 * sigma);
            to = middle + ( 3 * sigma);
            multip = 1;
            
            // the part of the distribution below zero is redistributed over the rest
            if (from < 0) {
                from = 0;
                // Rescales the remaining mass, e.g. 20% below zero gives multip 1.25.
                multip = 1 / (1 - laplace(0, middle, sigma));
            }  
            
            first = (int) (steps * from);
            last = (int) (steps * to);
            // Only the upper end is clamped to the number of bins.
            imin = Math.min(smoothed.length, last + 1); 
            for (int i = first; i < imin; i++) {
                smoothed[i] += counts[pos] * multip * fromToLaplace((double) i / steps, (double) (i + 1) / steps, middle, sigma);
                
            }
            pos++;
        }
        
        List <ScidecHistogramBin> newBins = new ArrayList<>(bins.size());
        ScidecHistogramBin newBin;
        for (int i = 0; i < bins.size(); i++) {
            newBin = new ScidecHistogramBin(bins.get(i).getStartBoundary(), bins.get(i).getEndBoundary());
            newBin.setCount((int) smoothed[i]);
            newBins.add(newBin);
        }   
        
        input.uploadBins(0, newBins);
        
        return input;
    }
    
    /**
     * Energies at or below 0.5 use k = 0.5 and the first formula, and the result is doubled; e.g.
     * energy 1 gives 2 * 0.067233 = 0.13447.
     */
    private static double sigma(double energy) {
        double k;
        int smoothingCoefficient = 2;
        if (energy <= 0.5) {
            k = 0.5;
        } else {
            k = energy;  
        }
        
        if (energy <= 0.5) {
            return smoothingCoefficient * ((1.5 * k / 250.0) * ((40.2 / Math.sqrt(k)) - 9.2)); 
        } else {
            return smoothingCoefficient * (0.023649 * k + 0.044531 - 0.000947147 * Math.sqrt(k) * k); 
        }
    }
    
    /**
     * Approximates the normal distribution function from the table with a step of 0.1.
     */
    private static double laplace(double x, double ny, double sigma) {
        double w = (x - ny) / sigma;
        if (w <= -3) return 0;
        else if (w >= 3) return 1;
        else {
            // Flooring picks the grid point and +30 shifts w = 0 to index 30; e.g. w = 1.23
            // interpolates between indices 42 and 43 (.88493, .90320).
            int idx = (int) Math.floor(w*10);
            double base = idx / 10.0;
            idx += 30;
            return aprox(base, laplaceTab[idx], base+0.1, laplaceTab[idx + 1], w);
        }
    }
    
    private static double fromToLaplace(double from, double to, double ny, double sigma) {
        // Probability mass of the distribution between from and to.
        return laplace(to, ny, sigma) - laplace(from, ny, sigma);
    }
    
    private static double aprox(double x0, double y0, double x1, double y1, double x) {
        // Straight line through (x0, y0) and (x1, y1) evaluated at x.
        double k = (y1-y0) / (x1-x0);
        return k*(x-x0)+y0;
    }
}
