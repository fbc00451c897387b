package cz.muni.fi.fibot;

/**
 * Callback executed after every step of the game is finished.
 *
 */
public interface StepFinishedCallBack
{
	/**
	 * Called at the end of every simulation step.
	 */
	public void stepFinished();
}
