package cz.muni.fi.fibot.sundal;

import cz.muni.fi.fibot.Robot;
import cz.muni.fi.fibot.Strategy;
import cz.muni.fi.fibot.World;

public class SunDal implements Strategy{

	
	// DULEZITE VSTUPNI PARAMERY ///////	
	protected World world = null;
	Robot robot = null;
	///////////////////////////////////
        
	MyWorld myWorld;
        Evaluator evaluator;
	
	/**
	 * Constructor
	 */
	public SunDal() {
            myWorld = new MyWorld();
            // This Flood is separate from the one that MyWorld creates.
            evaluator = new Evaluator(new Flood());
	}
	
	/**
	 * Tohle voláme, kdykoliv do strategie předáváme aktualizovaný popis světa.
	 */
        
	public void setWorld(World world) {
            this.world = world;
	}
	
	/**
	 * Dělá to samé co předchozí metoda, akorát tu se posílá info o Robotu uvnitř světa.
	 */
        @Override
	public void setRobot(Robot robot) {
            this.robot = robot;
	}
	
        /**
         * Set by the first decide and never cleared afterwards.
         */
        boolean inicialized = false;
	
	/**
	 * Tato funkce je volána na počátku každého kola.
	 */
	public void initialize() {
            
            myWorld.initWorld(world, robot);
	}

        @Override
	public BotAction decide() {
            // The first decide skips updateWorld because initialize has just built the state from
            // the same world, so every later call refreshes robots and treasures instead.
            if(!inicialized){
                inicialized = true;
                }
                else{
                    myWorld.updateWorld(world, robot);
                }
                
            evaluator.worldEval(myWorld);
            return evaluator.getPreferredAction();
	}
	
	private final void echo(String str) {
		System.err.println(this.toString()+":  "+str);
		System.err.flush();
	}
}
