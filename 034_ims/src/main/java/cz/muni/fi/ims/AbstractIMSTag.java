package cz.muni.fi.ims;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.dom4j.Element;

/**
 * This is somehow like virtual class (in C++). Contains basic functionality of
 * IMSTags.
 */
public abstract class AbstractIMSTag {
	/**
	 * Wrapped element; every accessor in the subclasses reads and writes through it.
	 */
	protected Element tagRoot; //root of tag
	public AbstractIMSTag(Element root) {tagRoot=root;}
		
	protected AbstractIMSTag() {;} //Hiding default contructor
	
	public Params getParams() {
		return new Params(tagRoot);
	}
	
	/**
	 * @param num
	 * @return object of child with given position
	 */
	public Params getChildInOrder(int num) {
		Element element=null;
		int i;
		Iterator elements=tagRoot.elementIterator();
		try {
			for(i=0;i<num;i++) { element=(Element)elements.next(); }
		} catch (NoSuchElementException e) {
			return null;
		}
		return new Params(element);
	}	
	
}
