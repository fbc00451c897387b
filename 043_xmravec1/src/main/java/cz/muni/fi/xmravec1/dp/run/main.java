/*
 * Starts the program either as the Swing window, when no arguments are given, or as a command-line
 * run. On the command-line path it parses the arguments into a CliParser and loads
 * ./config/config.txt into ConfigData. It then turns a five-letter string into the active
 * interactions and checks every number against fixed rules and the config's energy interval.
 * Finally it packs material, cylinder geometry and counts into Settings for ThreadManager.execute.
 * Validation failures throw IllegalArgumentException out of main, while parse and config read
 * failures are only printed and the run ends quietly.
 */
package cz.muni.fi.xmravec1.dp.run;

import cz.muni.fi.xmravec1.dp.api.ConfigData;
import cz.muni.fi.xmravec1.dp.api.Physics;
import cz.muni.fi.xmravec1.dp.impl.Cylinder;
import cz.muni.fi.xmravec1.dp.impl.EJ_299_33A;
import cz.muni.fi.xmravec1.dp.impl.NE213;
import cz.muni.fi.xmravec1.dp.impl.Stilbene;
import cz.muni.fi.xmravec1.dp.interactions.ActiveInteractions;
import cz.muni.fi.xmravec1.dp.interactions.CarbonLevels;
import cz.muni.fi.xmravec1.dp.interfaces.Geometry;
import cz.muni.fi.xmravec1.dp.interfaces.Material;
import cz.muni.fi.xmravec1.gui.SciDecView;

import java.io.FileNotFoundException;
import java.io.IOException;

import uk.co.flamingpenguin.jewel.cli.ArgumentValidationException;
import uk.co.flamingpenguin.jewel.cli.CliFactory;

public class main {

    /**
     * With no arguments it only builds and shows the view; everything in the else branch is the
     * command-line path.
     */
    public static void main(String[] args) {

        if (args.length == 0) {

            System.out.println("GUI");
            SciDecView runApp = new SciDecView();
            runApp.setVisible(true);

        } else {

            // Stays null when parsing fails, which later skips the whole simulation block.
            CliParser result = null;

            try {
                result = CliFactory.parseArguments(CliParser.class, args);
            } catch (ArgumentValidationException e) {
                System.err.println(e.getMessage());
            } catch (IllegalArgumentException e) {
                System.err.println(e.getMessage());
            }

            ConfigData configData = null;

            try {
                // Read before any argument checks, because the allowed energy interval comes from
                // this file.
                configData = new cz.muni.fi.xmravec1.dp.api.ConfigData("./config/config.txt");

            } catch (FileNotFoundException ex) {
                System.err.println(ex.getMessage());
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
            }

            double energyStart = 0;
            // Default cap, used unless the max-interactions option is present.
            int maxInteractions = 10000;

            // All twelve carbon levels start enabled; the interaction string can only switch parts
            // off, never on.
            CarbonLevels carbonLevels = new CarbonLevels(true, true, true, true, true, true, true, true, true, true, true, true);
            ActiveInteractions activeInteractions = new ActiveInteractions(true, true, carbonLevels, true, true);

            // Both parsing and config loading must have succeeded; otherwise their errors were
            // already printed and main returns without simulating.
            if (result != null && configData != null) {

                if (!result.isEnergyStart()) {
                    throw new IllegalArgumentException("Missing Start Interval of Energy");
                } else {
                    energyStart = result.getEnergyStart();
                }

                double energyEnd = result.getEnergyEnd();
                double height = result.getHeight();
                double radius = result.getRadius();
                int quantity = result.getNumber();
                int angle = result.getAngle();
                int angleStep = result.getAngleStep();
                double precision = result.getPrecision();
                String output = result.getOutput();
                String interactions = result.getInteractions();
                int material = result.getMaterial();

                // Each position of the string controls one interaction; 'F' or 'f' disables it and
                // any other character leaves it on. Example: "TFTTf" turns off carbon elastic
                // (index 1) and the 3-alpha reaction (index 4) and keeps the other three.
                if (interactions.length() != 5) {
                    throw new IllegalArgumentException("Active interaction must be defined by string with length=5 e. g. TTTTT or FFFFF");
                }

                for (int i = 0; i < 5; i++) {
                    if (interactions.charAt(i) == 'F' || interactions.charAt(i) == 'f') {
                        switch (i) {
                            case 0:
                                activeInteractions.setElasticH(false);
                                break;
                            case 1:
                                activeInteractions.setElasticC(false);
                                break;
                            case 2:
                                // Index 2 switches off every carbon inelastic level at once and
                                // hands the same CarbonLevels object back to activeInteractions.
                                carbonLevels.setAllLevels(false);
                                activeInteractions.setInElasticC(carbonLevels);
                                break;
                            case 3:
                                activeInteractions.setAlphaC(false);
                                break;
                            case 4:
                                activeInteractions.setAlphaC3a(false);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The regex must match the whole name, so "out.txt" passes while "out.TXT" or
                // "out.txt.bak" are rejected.
                if (!output.matches(".*\\.txt")) {
                    throw new IllegalArgumentException("Output should be a txt file");
                }

                if (result.isMaxInteractions()) {
                    maxInteractions = result.getMaxInteractions();
                }

                inputCheck(radius, height, maxInteractions, energyStart, energyEnd, quantity, precision);

                // Runs after inputCheck, so the end energy is already known to be at least the
                // start energy.
                if (energyEnd > configData.getEndInterval()) {
                    throw new IllegalArgumentException("End energy is out of interval - max = " + configData.getEndInterval() + " MeV");
                }

                if (energyStart < configData.getStartInterval()) {
                    throw new IllegalArgumentException("Start energy is out of interval - min = " + configData.getStartInterval() + " MeV");
                }

                Material m;
                // Codes 1 to 3 pick a scintillator material; any other code falls back to NE213.
                switch (material) {
                    case 1:
                        m = new NE213();
                        break;
                    case 2:
                        m = new Stilbene();
                        break;
                    case 3:
                        m = new EJ_299_33A();
                        break;
                    default:
                        m = new NE213();
                }

                Physics physics = new Physics(configData, activeInteractions);
                physics.setMaterial(m);

                Geometry geo = new Cylinder(radius, height);

                // Settings gathers everything a run needs; ThreadManager receives it together with
                // the config and the interaction switches.
                Settings settings = new Settings(m, quantity, energyStart, energyEnd, precision, geo, maxInteractions, angle, angleStep, output);

                ThreadManager threads = new ThreadManager();
                threads.execute(configData, activeInteractions, settings);
            }
        }
    }

    /**
     * Rejects only negative radius, height and precision, so zero passes. Both counts must be at
     * least 1, and equal start and end energies are allowed.
     */
    private static void inputCheck(double radius, double height, int maxInteractions, double sEnergy, double eEnergy, int quantity, double precision) {

        if (radius < 0) {
            throw new IllegalArgumentException("radius < 0");
        }
        if (height < 0) {
            throw new IllegalArgumentException("height < 0");
        }
        if (precision < 0) {
            throw new IllegalArgumentException("precision < 0");
        }
        if (maxInteractions < 1) {
            throw new IllegalArgumentException("maximum of interactions < 1");
        }
        if (quantity < 1) {
            throw new IllegalArgumentException("quantity of neutrons < 1");
        }
        if (eEnergy < sEnergy) {
            throw new IllegalArgumentException("end of energy interval < start of energy interval");
        }

    }

}
