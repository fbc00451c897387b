/*
 * Holds an ordered list of robot actions that are consumed from the front, plus the position they
 * lead to. pushAction prepends, which suits building a path backwards, while addAction and
 * addActions append, so a plan can be joined from several paths.
 */
package cz.muni.fi.fibot.pikachu;

import cz.muni.fi.fibot.Strategy;

import java.util.ArrayList;
import java.util.List;

public class ChainOfActions {
	private List<Strategy.BotAction> chain;
	protected int actionsGain = 0;
	private Position targetField = null;

	public Position getTargetField() {
		return targetField;
	}

	public void setTargetField(Position targetField) {
		this.targetField = targetField;
	}

	public ChainOfActions() {
		chain = new ArrayList<Strategy.BotAction>();
	}

	public ChainOfActions(Position position) {
		chain = new ArrayList<Strategy.BotAction>();
		setTargetField(position);
	}

	public ChainOfActions(List<Strategy.BotAction> chain) {
		this.chain = chain;
	}

	protected ChainOfActions addAction(Strategy.BotAction action) {
		chain.add(action);

		return this;
	}

	protected ChainOfActions addActions(ChainOfActions actions) {
		for (Strategy.BotAction action : actions.chain)
			chain.add(action);
		return this;
	}

	protected ChainOfActions pushAction(Strategy.BotAction action) {
		chain.add(0, action);

		return this;
	}

	/**
	 * Returns -1 when the list is null, which the list constructor allows.
	 */
	public int getActionsCount() {
		if (chain == null)
			return -1;
		else
			return chain.size();
	}

	/**
	 * seeNextAction reads and popNextAction removes the front action; both throw
	 * IllegalStateException when the chain is empty.
	 */
	public Strategy.BotAction seeNextAction() throws IllegalStateException {
		if (chain.isEmpty())
			throw new IllegalStateException();

		return chain.get(0);
	}

	public Strategy.BotAction popNextAction() throws IllegalStateException {
		if (chain.isEmpty())
			throw new IllegalStateException();

		return chain.remove(0);
	}

	protected void clear() {
		chain.clear();
	}

	@Override
	public String toString() {
		if (chain.isEmpty())
			return "Empty chain of actions";
		else
			return chain.toString();
	}
}
