package cz.muni.fi.fibot.number5;

import cz.muni.fi.fibot.Strategy;

/**
 * Number5Run calls manage before decide on any turn it uses a strategy. A null interrupt proposal
 * means no interest; getMainProposal must never return null.
 */
public interface Number5Strategy {

    /**
     * Set parent
     */
    public void setCore(Number5 core);

    /**
     * Will return what does it want to do
     */
    public Number5Proposal getMainProposal();

    /**
     * Will return whether he wants to interrupt the action.
     * He shouldn't interrupt unless he ends within 'stepsLimit' steps.
     */
    public Number5Proposal getInterruptProposal(int stepsLimit);

    /**
     * Process the action to perform
     */
    public void manage(Number5Run pool);

    /**
     * What should be done now
     */
    public Strategy.BotAction decide();

    /**
     * Process the action to perform (interruption)
     */
    public void manageInterrupt(Number5Run pool);

    /**
     * What should be done now (interruption)
     */
    public Strategy.BotAction decideInterrupt();


}
