package cz.muni.fi.xmravec1.dp.interactions;

/** 
 *@param elasticH if active elastic scattering for Hydrogen
 *@param elasticC if active elastic scattering for Carbon
 *@param inElasticC which level/s to include
 *@param alphaC if active alpha-particle emission
 *@param alphaC3a if active three alpha-particle emission
*/

public class ActiveInteractions {
    /**
     * Each boolean turns one interaction on or off, while inElasticC selects which carbon levels
     * to include. The constructor does no checks, so inElasticC may be null.
     */
    private boolean elasticH;
    private boolean elasticC;
    private CarbonLevels inElasticC;
    private boolean alphaC;
    private boolean alphaC3a;
    
    public ActiveInteractions(boolean elasticH, boolean elasticC, CarbonLevels inElasticC, boolean alphaC, boolean alphaC3a){
        this.elasticH = elasticH;
        this.elasticC = elasticC;
        this.inElasticC = inElasticC;
        this.alphaC = alphaC;
        this.alphaC3a = alphaC3a;
    }

    public boolean isElasticH() {
        return elasticH;
    }

    public boolean isElasticC() {
        return elasticC;
    }

    public CarbonLevels getInElasticC() {
        return inElasticC;
    }

    public boolean isAlphaC() {
        return alphaC;
    }

    public boolean isAlphaC3a() {
        return alphaC3a;
    }
    
    /**
     * ThreadManager gives this same instance to every queued task, so a change made during a run
     * can reach tasks that have not started yet.
     */
    public void setElasticH(boolean elasticH) {
        this.elasticH = elasticH;
    }

    public void setElasticC(boolean elasticC) {
        this.elasticC = elasticC;
    }

    public void setInElasticC(CarbonLevels inElasticC) {
        this.inElasticC = inElasticC;
    }

    public void setAlphaC(boolean alphaC) {
        this.alphaC = alphaC;
    }

    public void setAlphaC3a(boolean alphaC3a) {
        this.alphaC3a = alphaC3a;
    }
}
