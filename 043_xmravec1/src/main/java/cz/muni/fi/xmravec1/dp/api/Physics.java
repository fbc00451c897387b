package cz.muni.fi.xmravec1.dp.api;

import cz.muni.fi.xmravec1.dp.impl.Carbon3Alpha;
import cz.muni.fi.xmravec1.dp.impl.CarbonAlpha;
import cz.muni.fi.xmravec1.dp.impl.CarbonElastic;
import cz.muni.fi.xmravec1.dp.impl.CarbonInElastic;
import cz.muni.fi.xmravec1.dp.impl.HydrogenElastic;
import cz.muni.fi.xmravec1.dp.impl.NE213;
import cz.muni.fi.xmravec1.dp.interactions.ActiveInteractions;
import cz.muni.fi.xmravec1.dp.interfaces.Geometry;
import cz.muni.fi.xmravec1.dp.interfaces.Interaction;
import cz.muni.fi.xmravec1.dp.interfaces.Material;
import cz.muni.fi.xmravec1.dp.run.Results;
import cz.muni.fi.xmravec1.gui.ScidecHistogramDataset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.uncommons.maths.random.MersenneTwisterRNG;

/**
 * Contains all physics logic needed for simulation. All interaction details are hidden here.
 */
public class Physics {

	/**
	 * Index of the neutron being tracked in the current generate call, polled through getCurrent;
	 * it restarts at 0 for every angle.
	 */
	private int current = 0;
	private boolean done = false;
	ScidecHistogramDataset data = null;
	private int count = 0;
	/**
	 * These counters and multiplicities accumulate over every generate call on this instance;
	 * nothing here resets them.
	 */
	private int countElH = 0;
	private int countElC = 0;
	private int countInC = 0;
	private int countAlphaC = 0;
	private int countAlphaC3a = 0;
	private int flyOut = 0;
	/**
	 * Histogram of interactions per neutron; index is the interaction count, so counts of 0 or of
	 * 20 and more are not recorded.
	 */
	private final int[] multiplicities = new int[20];

	private final ConfigData configData;
	private final ActiveInteractions activeInteractions;
	private final List<Double> macroSigmaList = new ArrayList<>();
	private final List<Double> microSigmaList = new ArrayList<>();
	private Material material = new NE213();
	private double analyticalEff = 0.0;

	/**
	 * Constructor - loads data for simulation.
	 * 
	 * @param configData Interaction data
	 * @param activeInteractions Active interactions information
	 */
	public Physics(ConfigData configData, ActiveInteractions activeInteractions) {
		this.activeInteractions = activeInteractions;
		this.configData = configData;
		// Fifteen slots shared by microSigmaList and macroSigmaList: 0 is hydrogen elastic, 1 is
		// carbon elastic, 14 is carbon alpha, and each inelastic level writes to getLevel() + 1.
		for (int i = 0; i < 15; i++) {
			macroSigmaList.add(i, 0.0);
			microSigmaList.add(i, 0.0);
		}
	}

	/**
	 * Sets material for simulation
	 * 
	 * @param m Material
	 */
	public void setMaterial(Material m) {
		this.material = m;
	}

	/**
	 * Function generates data for one energy bin. If the angle step is not negative, simulates angles from 0 to 90 with
	 * the angle step between them.
	 * 
	 * @param quantity The number of initialized neutrons
	 * @param energy The energy level of the beam
	 * @param precision Histogram precision
	 * @param geometry Geometry of the detector
	 * @param maxInteractions The maximal amount of interaction
	 * @param angle The angle
	 * @param angleStep The angle step
	 * @return Dataset to create the histogram
	 */
	public ScidecHistogramDataset generateOneEnergy(int quantity, double energy, double precision, Geometry geometry,
			int maxInteractions, int angle, int angleStep) {

		// A negative step means one run at the given angle; otherwise angles 0, step, 2*step up to
		// 90 inclusive are concatenated; a step of zero runs angle 0 once.
		if (angleStep < 0) {
			List<Double> resultsList = generate(quantity, energy, geometry, maxInteractions, angle);
			double[] values = new double[resultsList.size()];
			int i = 0;
			for (Double d : resultsList) {
				values[i] = d;
				i++;
			}
			data = new ScidecHistogramDataset();
			data.setOwnTotal(quantity);
			// The single-angle histogram spans 10% above the beam energy; energy 10 and precision
			// 0.1 give range 0..11 with 110 bins.
			double resizer = energy + energy * 0.1;
			data.addSeries(energy, values, (int) Math.round(resizer / precision), 0.0, resizer);
		} else {
			List<List<Double>> varAngles = new ArrayList<>();
			int currentAngle = 0, totalQuantity = 0, i = 0, pos = 0;
			while (currentAngle <= 90) {
				varAngles.add(generate(quantity, energy, geometry, maxInteractions, currentAngle));
				currentAngle += angleStep;
				if (angleStep == 0) {
					currentAngle = 91;
				}
				// The total is quantity times the number of angles; a step of 30 runs 0, 30, 60
				// and 90, giving 4 * quantity.
				totalQuantity += quantity;
			}
			data = new ScidecHistogramDataset();
			data.setOwnTotal(totalQuantity);
			int size = 0;
			for (i = 0; i < varAngles.size(); i++) {
				size += varAngles.get(i).size();
			}
			double[] values = new double[size];
			for (i = 0; i < varAngles.size(); i++) {
				for (Double d : varAngles.get(i)) {
					values[pos] = d;
					pos++;
				}
			}
			data.addSeries(energy, values, (int) Math.round(energy / precision), 0.0, energy);
		}
		return data;
	}

	/**
	 * Thread method of the generator - each thread contains particles, to process the model represented by the given
	 * geometry and angle for the given energy bin X times
	 * 
	 * @param quantity The number of initialized neutrons
	 * @param energy The energy level of the beam
	 * @param geometry Geometry of the detector
	 * @param maxInteractions The maximal number of interactions of a neutron
	 * @param angle The angle
	 * @return List of results
	 */
	private List<Double> generate(int quantity, double energy, Geometry geometry, int maxInteractions, int angle) {
		done = false;
		MersenneTwisterRNG rn = new MersenneTwisterRNG();
		int i = 0;
		Particle neutron = null;
		List<Double> list = new ArrayList<>();
		int interactions;
		int c = 0;
		int c1 = 0;
		int c2 = 0;
		int c3 = 0;
		InteractionsProbability interactionsProbability = new InteractionsProbability(configData, microSigmaList,
				macroSigmaList, energy);
		// The point returned here is discarded; the call comes before getLambda, and the result is
		// 1 - exp(-lambda * total) at the beam energy.
		if (angle == 0) {
			geometry.coordinates(angle);
			analyticalEff = 1.0 - Math.exp(-(geometry.getLambda() * getTotal(energy)));

		}
		// i advances only when the geometry returns an entry point, so quantity counts neutrons
		// that enter the detector.
		while (i < quantity) {
			current = i;
			double energyN = energy;
			Coordinates coo = geometry.coordinates(angle);
			interactions = 0;
			if (coo != null) {
				i++;
				boolean flag = true;
				boolean first = true;
				double lightSum = 0.0;
				while (flag) {

					// This refills both sigma lists for energyN, and interactionsProbability reads
					// them below, so it must run first.
					double total = getTotal(energyN);
					// Chance to interact within the path length lambda; lambda * total = 1 gives p
					// of about 0.632.
					double p = 1.0 - Math.exp(-(geometry.getLambda() * total));
					if (rn.nextDouble() < p) {
						// Inverse of the exponential distribution cut at lambda, so t stays below
						// lambda; a draw of 0 gives t = 0 and ends the history. Total cannot be
						// zero here because p would then be 0.
						double t = -(1.0 / total) * Math.log(1.0 - rn.nextDouble() * p);
						if (t > 0.0) {
							interactions++;
							interactionsProbability.clearPst();
							interactionsProbability.setMicroSigmaList(microSigmaList);
							interactionsProbability.setMacroSigmaList(macroSigmaList);
							interactionsProbability.setEnergy(energyN);
							interactionsProbability.countProbability(rn.nextDouble(), 0.0001);
							int inter = interactionsProbability.getInteraction(rn.nextDouble());
							// The first interaction creates the particle at the entry point; later
							// ones continue with the neutron returned by the previous interaction.
							if (first) {
								neutron = new Particle(angle);
								neutron.setEnergy(energyN);
								neutron.setInteraction(coo);
							}
							Coordinates interaction = nextInteraction(neutron, t);
							neutron.setInteraction(interaction);
							neutron.setInteractionsCount(neutron.getInteractionsCount() + 1);
							double ran1 = rn.nextDouble();
							double ran2 = rn.nextDouble();
							// ######## ELASTIC H #########
							double lightP;
							if (inter == -1) {
								countElH++;
								Interaction interact = new HydrogenElastic(neutron,
										interactionsProbability.getAngleEH(), ran1, ran2);
								neutron = interact.getNeutron();
								// Lambda becomes the remaining path from this point along the new
								// direction, so the next p uses that path.
								geometry.setLambda(geometry.calculateLambda(neutron, interaction));
								Particle proton = interact.getInteractionParticle();
								double protonFlight = material.protonFlight(proton.getEnergy());
								double protonLambda = geometry.calculateLambda(proton, interaction);
								if (protonLambda < protonFlight) { // proton leaves the detector before it stops
									double protonEng = proton.getEnergy()
											- material.protonEnergyOut(protonFlight - protonLambda);
									// Energy is clamped so a proton leaving the detector never
									// deposits a negative amount.
									if (protonEng < 0) {
										protonEng = 0;
									}
									flyOut++;
									proton.setEnergy(protonEng); // only the energy deposited inside counts
								}
								lightP = material.anisotrophy(material.lightProton(proton.getEnergy()),
										proton.getSinTheta());
								lightSum += lightP;
								// ######## ELASTIC C #########
							} else if (inter == -2) {
								countElC++;
								Interaction interact = new CarbonElastic(neutron,
										interactionsProbability.getAngleEC(), ran1, ran2);
								neutron = interact.getNeutron();
								geometry.setLambda(geometry.calculateLambda(neutron, interaction));
								double lightC = material.lightCarbon(interact.getInteractionParticle().getEnergy());
								lightSum += lightC;
								// ######## ALPHA C #########
							} else if (inter == -3) {
								countAlphaC++;
								// Uniform cosine in [-1, 1).
								double cosFI = 2.0 * ran1 - 1.0;
								Interaction interact = new CarbonAlpha(neutron, cosFI);
								lightP = material.lightAlpha(interact.getInteractionParticle().getEnergy());
								lightSum += lightP;
								// The alpha reaction ends the history without replacing the
								// neutron, so energyN below keeps its value from before the
								// reaction.
								flag = false;
								// ######## INELASTIC C #########
							} else if (inter > 0) {
								if (activeInteractions.isAlphaC3a()) {
									if ((inter > 1)
											&& (rn.nextDouble() < (-0.0442308 + 0.00721154 * neutron.getEnergy()))) {
										countAlphaC3a++;
										double levelEnergy = configData.getInElCLevel(inter).getQi();
										Interaction interact = new Carbon3Alpha(neutron, levelEnergy, levelEnergy,
												(Double) interactionsProbability.getAngleIC().get(inter - 1), ran1,
												ran2);
										neutron = interact.getNeutron();
										geometry.setLambda(geometry.calculateLambda(neutron, interaction));
										double allEnergy = interact.getInteractionParticle().getEnergy();
										// Splits allEnergy into three non-negative parts summing
										// to allEnergy; with 6, and draws of 0.5 and 0.5, the
										// parts are 3, 1.5 and 1.5.
										double e1 = rn.nextDouble() * allEnergy;
										double e2 = (allEnergy - e1) - rn.nextDouble() * (allEnergy - e1);
										double e3 = allEnergy - e1 - e2;
										lightSum += material.lightAlpha(e1);
										lightSum += material.lightAlpha(e2);
										lightSum += material.lightAlpha(e3);
										flag = false;
									} else {
										// With inelastic carbon switched off, this branch ends the
										// history without adding light.
										if (activeInteractions.getInElasticC() == null) {
											flag = false;
										} else {
											countInC++;
											double levelEnergy = configData.getInElCLevel(inter).getQi();
											Interaction interact = new CarbonInElastic(neutron, levelEnergy,
													(Double) interactionsProbability.getAngleIC().get(inter - 1),
													ran1, ran2, inter);
											neutron = interact.getNeutron();
											geometry.setLambda(geometry.calculateLambda(neutron, interaction));
											// The recoil energy times 0.08860759493, raised to
											// 0.666667, is passed to the proton light curve; an
											// energy of 1 gives about 0.199.
											double lightC = material.lightProton(Math.pow(interact
													.getInteractionParticle().getEnergy() * 0.08860759493, 0.666667));
											lightSum += lightC;
										}
									}
								} else {
									countInC++;
									double levelEnergy = configData.getInElCLevel(inter).getQi();
									Interaction interact = new CarbonInElastic(neutron, levelEnergy,
											(Double) interactionsProbability.getAngleIC().get(inter - 1), ran1, ran2,
											inter);
									neutron = interact.getNeutron();
									geometry.setLambda(geometry.calculateLambda(neutron, interaction));
									double lightC = material.lightProton(Math.pow(interact.getInteractionParticle()
											.getEnergy() * 0.08860759493, 0.666667));
									lightSum += lightC;
								}
							}
							energyN = neutron.getEnergy();
							// Neutrons below 1e-9 are treated as stopped.
							if (energyN < 1e-09) {
								flag = false;
							}
							// The interaction count belongs to the particle, so maxInteractions
							// limits a whole history.
							if (neutron.getInteractionsCount() >= maxInteractions) {
								flag = false;
							}
							count++;
							first = false;
						} else {
							flag = false;
						}
					} else {
						flag = false;
					}
				}
				// Histories with no light are left out, so the list can be shorter than quantity
				// while the dataset total stays quantity.
				if (lightSum > 0) {
					double out = material.lightEnergy(energy, lightSum);
					list.add(out);
				}
			}
			// Cleared so the next history builds a new particle at its first interaction.
			neutron = null;
			if ((interactions != 0) && (interactions < multiplicities.length)) {
				multiplicities[interactions]++;
			}
		}
		done = true;
		return list;
	}

	/**
	 * @return Analytical efficiency
	 */
	public double getAnalyticalEff() {
		return analyticalEff;
	}

	/**
	 * Find sigma value in the custom map with sigma values for a given energy.
	 * 
	 * @param energy
	 * @param sigmaMap Given map of sigma values
	 * @return Sigma value for a given energy
	 */
	private double findSigma(double energy, Map<Double, Double> sigmaMap) {
		// The keys must iterate in ascending order and the map must not be empty. The loop stops
		// at the first key above energy - 0.0001; with keys 1, 2, 3 and energy 2.5 it interpolates
		// between 2 and 3. Above the last key it extrapolates from the last two keys.
		double prev = 0.0, actual = 0.0, succ = 0.0;
		Iterator<Double> it = sigmaMap.keySet().iterator();
		actual = it.next();
		while (it.hasNext()) {
			succ = it.next();
			prev = actual;
			actual = succ;
			if ((succ > energy) || (energy - succ < 0.0001)) {
				break;
			}
		}
		LinearInterpolar interpol = new LinearInterpolar(sigmaMap.get(prev).doubleValue(), sigmaMap.get(actual)
				.doubleValue(), prev, actual);
		return interpol.interpolate(energy);
	}

	/**
	 * Find sigma for inelastic level.
	 * 
	 * @param isActive Sets if the level is active
	 * @param energy Energy that we need to find sigma for
	 * @param data Interaction data
	 * @return Sigma value for the level
	 */
	private double findLevelSigma(boolean isActive, double energy, InteractionData data) {
		double sigma = 0.0;
		if (isActive) {
			if (testEnergyThreshold(energy, data.getQi())) {
				// The end of the interval is taken as inclusive within 1e-5; the start stays
				// exclusive.
				boolean test = (data.getEndInterval() - energy) < 0.00001;
				if ((data.getStartInterval() < energy) && ((data.getEndInterval() > energy) || test)) {
					sigma = findSigma(energy, data.getSigmaMap());
				}
			}
		}
		// Inactive or out-of-range levels still write 0 to their slot.
		int lvl = data.getLevel() + 1;
		microSigmaList.set(lvl, sigma);
		double macro = sigma * material.getMacroCS_C();
		macroSigmaList.set(lvl, sigma * material.getMacroCS_C());
		return macro;
	}

	/**
	 * Returns total cross section, saves also interaction probability data
	 * 
	 * @param energy Interaction energy of the neutron
	 * @return Total cross section
	 */
	private double getTotal(double energy) {
		double hElastic = 0.0, cElastic = 0.0, cInElastic = 0.0, cAlpha = 0.0, c3Alpha = 0.0;
		double sigma = 0.0;
		// Every slot is cleared first, so interactions that are off or out of range at this energy
		// leave 0 and not a value from an earlier energy.
		for (int i = 0; i < 15; i++) {
			microSigmaList.set(i, sigma);
			macroSigmaList.set(i, sigma);
		}
		boolean test = (configData.getElasticH().getEndInterval() - energy) < 0.00001;
		if (activeInteractions.isElasticH()
				&& ((configData.getElasticH().getStartInterval() < energy) && ((configData.getElasticH()
						.getEndInterval() > energy) || test))) {
			sigma = findSigma(energy, configData.getElasticH().getSigmaMap());
			microSigmaList.set(0, sigma);
			hElastic = sigma * material.getMacroCS_H();
			macroSigmaList.set(0, hElastic);
		}
		test = (configData.getElasticC().getEndInterval() - energy) < 0.00001;
		if (activeInteractions.isElasticC()
				&& ((configData.getElasticC().getStartInterval() < energy) && ((configData.getElasticC()
						.getEndInterval() > energy) || test))) {
			sigma = findSigma(energy, configData.getElasticC().getSigmaMap());
			microSigmaList.set(1, sigma);
			cElastic = sigma * material.getMacroCS_C();
			macroSigmaList.set(1, cElastic);
		}
		if (activeInteractions.getInElasticC() != null) {
			cInElastic = inelasticSetup(energy);
		}

		test = (configData.getAlphaC().getEndInterval() - energy) < 0.00001;
		if (activeInteractions.isAlphaC()
				&& ((configData.getAlphaC().getStartInterval() < energy) && ((configData.getAlphaC().getEndInterval() > energy) || test))) {
			// Inside the data range but below threshold, alpha still writes an explicit 0.
			if (testEnergyThreshold(energy, configData.getAlphaC().getQi())) {
				sigma = findSigma(energy, configData.getAlphaC().getSigmaMap());
			} else {
				sigma = 0.0;
			}
			microSigmaList.set(14, sigma);
			cAlpha = sigma * material.getMacroCS_C();
			macroSigmaList.set(14, cAlpha);
		}

		return (hElastic + cElastic + cInElastic + cAlpha + c3Alpha);

	}

	/**
	 * Sets macro and micro sigma lists for inelastic scattering levels
	 * 
	 * @param energy
	 * @return Total sigma for inelastic scattering interactions
	 */
	private double inelasticSetup(double energy) {
		double cInElastic = 0;
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel1(), energy, configData.getInElCL01());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel2(), energy, configData.getInElCL02());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel3(), energy, configData.getInElCL03());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel4(), energy, configData.getInElCL04());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel5(), energy, configData.getInElCL05());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel6(), energy, configData.getInElCL06());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel7(), energy, configData.getInElCL07());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel8(), energy, configData.getInElCL08());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel9(), energy, configData.getInElCL09());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel10(), energy, configData.getInElCL10());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel11(), energy, configData.getInElCL11());
		cInElastic += findLevelSigma(activeInteractions.getInElasticC().isLevel12(), energy, configData.getInElCL12());
		return cInElastic;
	}

	/**
	 * Unused
	 * 
	 * @param energy
	 * @return Sum of all inelastic level sigmas scaled by the carbon macroscopic cross section
	 */
	private double inelastic3ASetup(double energy) {
		double cInElastic = 0;
		cInElastic += findLevelSigma(true, energy, configData.getInElCL01()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL02()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL03()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL04()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL05()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL06()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL07()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL08()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL09()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL10()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL11()) * material.getMacroCS_C();
		cInElastic += findLevelSigma(true, energy, configData.getInElCL12()) * material.getMacroCS_C();
		return cInElastic;
	}

	/**
	 * Tests the energy threshold. Neutron energy has to be greater than the threshold to interact.
	 * 
	 * @param energy Neutron energy
	 * @param start Energy threshold
	 * @return true if interaction with energy threshold can be done
	 */
	private static boolean testEnergyThreshold(double energy, double start) {
		// The threshold is (A + 1) / A * Q with A = 12, and the comparison is strict; Q = 6 needs
		// energy above 6.5.
		double nucleons = 12.0;
		return (((nucleons + 1.0) / nucleons) * start < energy);
	}

	/**
	 * Counts next interaction point and returns it.
	 * 
	 * @param neutron
	 * @param t
	 * @return Next interaction point
	 */
	private static Coordinates nextInteraction(Particle neutron, double t) {
		// The step is t along the unit direction given by the polar angle theta and the azimuth
		// beta.
		double x = (neutron.getInteraction().getX() + neutron.getSinTheta() * neutron.getCosBeta() * t);
		double y = (neutron.getInteraction().getY() + neutron.getSinTheta() * neutron.getSinBeta() * t);
		double z = (neutron.getInteraction().getZ() + neutron.getCosTheta() * t);
		Coordinates nextInteraction = new Coordinates(x, y, z);
		return nextInteraction;
	}

	/**
	 * @return Current N value of the thread
	 */
	public int getCurrent() {
		return current;
	}

	public boolean isDone() {
		return done;
	}

	public ScidecHistogramDataset getResults() {
		return data;
	}

	public Results getAdditionalResults() {
		return new Results(countAlphaC3a, countAlphaC, countInC, countElC, countElH, multiplicities, flyOut);
	}

	/**
	 * @return Number of steps for all threads
	 */
	public int getCount() {
		return count;
	}
}
