/*
 * Interaction contract giving its name, the neutron and the other particle involved.
 */
package cz.muni.fi.xmravec1.dp.interfaces;

import cz.muni.fi.xmravec1.dp.api.Particle;

public interface Interaction {
    Particle getNeutron();
    Particle getInteractionParticle();
    String getName();
}
