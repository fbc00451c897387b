/*
 * Command-line entry point: it takes a world file name, a game file name, an optional option
 * string and an optional record file name, then builds and initializes an Interpreter, wraps it in
 * a Simulation and runs it. Letters in the option string set bit flags: all of them go to the
 * Interpreter, and the 'r' and 'o' bits also switch recording and results-only output on the
 * Simulation. The option string "s" instead checks the loaded world for four-fold rotational
 * symmetry, prints the outcome and exits without simulating. Any exception during setup prints a
 * stack trace and exits with status 1.
 */
package cz.muni.fi.fibot.cl;

import cz.muni.fi.fibot.Interpreter;
import cz.muni.fi.fibot.World;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Main {

    private static void usage() {
        System.out.println(Messages.getString("Main.usage")); //$NON-NLS-1$
    }

    public static void main(String[] args) {

        Interpreter interpreter = null;
        Simulation simulation = null;

        // Fewer than two arguments only prints the usage text and returns.
        if (args.length < 2) {
        	usage();
        }
        else {
            try {
				String recordFile = null;
                int flags = 0;
				if (args.length > 2) {
	                // 'p' and 'r' count only when args[3] is also given, while 'o' counts either
	                // way; e.g. "ro" with a fourth argument gives flags 0x101, and without one
	                // gives 0x100.
	                for (int i = 0; i < args[2].length(); i++ ) {
	                	if (args.length > 3) {	                    
		                    if (args[2].charAt(i) == 'p') {
		                        flags |= 2;
		                    }
		                    if (args[2].charAt(i) == 'r') {
		                        flags |= 1;    
		                    }
	                	}
	                    if (args[2].charAt(i) == 'o') {
	                        flags |= 0x100;    
	                    }
	                }
	                if (args.length > 3) {
                    	recordFile = args[3];
	                }
				}
				interpreter = new Interpreter(args[0], args[1], recordFile ,flags);                    	                      
                interpreter.initialize();
                simulation = new Simulation(interpreter);
                
                // Symmetric test 
                if (args.length > 2 && args[2].compareTo("s") == 0) {                	
                	// Reached only when args[2] is exactly "s", which sets no flag letters; a
                	// non-square world is reported and skipped.
                	if (interpreter.getWorld().getDimensionX() == interpreter.getWorld().getDimensionY()) {
                		World world = interpreter.getWorld();
                		int n = world.getDimensionX();
                		
                	    // Each (i,j) in the top-left n/2 by n/2 block is compared with its images
                	    // under 90, 180 and 270 degree rotation; for n=4, (0,1) is compared with
                	    // (2,0), (3,2) and (1,3).
                	    for (int i = 0; i < n/2; i++) {
                	        for (int j = 0; j < n/2; j++) {
                	            if (world.getFieldValue(i, j) != world.getFieldValue(n - j - 1, i) ||
                	                world.getFieldValue(i, j) != world.getFieldValue(n - i - 1, n - j - 1) ||
                	                world.getFieldValue(i, j) != world.getFieldValue(j, n - i - 1)) {
                	                System.out.println("World isn't symmetric (see " + i + "," + j + " or corresponding)!");
                	            }
                	        }
                	    }
                	    System.out.println("Test finished");
                	}
                	else {
                		System.out.println("World is not symmetric X != Y");
                	}
                	System.exit(0);
                }

                // settings 
                if ((flags & 1) != 0) {
                    simulation.setWriteRecord(true);
                }
                
                if ((flags & 0x100) != 0) {
                    simulation.setOnlyResults(true);
                }
                
            }
            catch (FileNotFoundException e) {
                // FileNotFoundException is a subclass of IOException, so its catch must stay ahead
                // of the IOException one.
                e.printStackTrace();
                System.exit(1);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
                System.exit(1);
            }
            catch (IOException e) {
                e.printStackTrace();
                System.exit(1);
            }          
            catch (Exception e) {                
                e.printStackTrace();    
                System.exit(1);                
            }

            // run simulation 
            if (simulation != null) {
                simulation.run();
            }
        }
    }
}
