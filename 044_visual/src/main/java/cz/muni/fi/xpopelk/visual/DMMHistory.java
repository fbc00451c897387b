package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.xerces.parsers.DOMParser;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The <TT>History Panel</TT>. The History is enabled if given node is drawn on the graph panel. The History is provided for the
 * purpose of the selected nodes history.
 * 
 */
public class DMMHistory {
	/**
	 * XML string constant element for the save of the History.
	 */
	public static String XML_HISTORY_ELEMENT = "history";
	/**
	 * XML string constant element for the save of the History.
	 */
	public static String XML_HISTORY_ITEM_ELEMENT = "item";
	/**
	 * XML string constant element for the save of the History.
	 */
	public static String XML_NODE_URI_ATTRIBUTE = "nodeURI";
	/**
	 * XML string constant element for the save of the History.
	 */
	public static String XML_NODE_LABEL_ATTRIBUTE = "nodeLabel";
	/**
	 * XML string constant element for the save of the History.
	 */
	public static String XML_TIME_ATTRIBUTE = "time";
	/**
	 * Historic data of the application. Used for the History.
	 */
	protected ArrayList<ArrayList> history;

	/**
	 * Historic data item.
	 */
	protected ArrayList<Object> historyItem;

	/**
	 * Item ID.
	 */
	public static int HISTORY_ITEM_URI = 0;
	/**
	 * Item Label.
	 */
	public static int HISTORY_ITEM_LABEL = 1;
	/**
	 * for each item the JItems defining this item Action can be enabled/disabled; this is JMenuItem defining data.
	 */
	public static int HISTORY_ITEM_DISABLE_ENABLE = 2;
	/**
	 * This is Jlabel with Node label of given item in History Panels.
	 */
	public static int HISTORY_ITEM_JLABEL = 3;
	/**
	 * This is Jlabel with Node time data of given item in History Panels.
	 */
	public static int HISTORY_ITEM_JTIME = 4;
	/**
	 * this is Boolean and if is true the History Item is enabled.
	 */
	public static int HISTORY_ITEM_ENABLED = 5;
	/**
	 * Label color of an enabled History Item.
	 */
	public static Color HISTORY_ITEM_ENABLE_COLOR = Color.BLACK;
	/**
	 * Label color of a disabled History Item.
	 */
	public static Color HISTORY_ITEM_DISABLE_COLOR = Color.GRAY;

	/**
	 * The history pane frame.
	 */
	private JInternalFrame historyFrame;
	/**
	 * History pane object.
	 */
	private JPanel tpHistory;

	/**
	 * grid Bag Layout.
	 */
	private GridBagLayout gridBag;
	/**
	 * grid Bag Constraints.
	 */
	private GridBagConstraints c;

	/**
	 * Panel the history frame is added to; menu actions clear and expand the graph on it.
	 */
	TGPanel tgPanel;

	/**
	 * Source of the model that decides whether a new item starts enabled or disabled.
	 */
	VisualBrowser vb;

	/**
	 * Constructor for the history.
	 * 
	 * @param tgPanel the TGPanel
	 * @param vb the VisualBrowser object
	 */
	public DMMHistory(TGPanel tgPanel, VisualBrowser vb) {

		this.tgPanel = tgPanel;
		this.vb = vb;

		history = new ArrayList<ArrayList>();
		historyFrame = new JInternalFrame();
		JScrollPane spHistory = new JScrollPane();
		gridBag = new GridBagLayout();
		c = new GridBagConstraints();
		tpHistory = new JPanel(gridBag);
		spHistory.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		spHistory.setViewportView(tpHistory);
		historyFrame.setContentPane(spHistory);
		historyFrame.setResizable(true);
		historyFrame.setClosable(false);
		historyFrame.setIconifiable(true);
		// Visibility follows VisualBrowser.displayHistory only when the frame is built; later
		// changes to the flag do not reach it.
		historyFrame.setTitle(VisualBrowser.res.getString("History"));
		historyFrame.setSize(new Dimension(100, 300));
		historyFrame.setLocation(0, 0);
		historyFrame.setVisible(VisualBrowser.displayHistory);
		historyFrame.toBack();
		this.tgPanel.add(historyFrame);
	}

	/**
	 * clear all History.
	 */
	public void clearHistory() {
		// A new list is assigned rather than the old one cleared, so a list obtained earlier keeps
		// its items.
		history = new ArrayList<ArrayList>();
		tpHistory.removeAll();
		historyFrame.pack();
	}

	/**
	 * 
	 * Removing and disposing the History item according the given node ID.
	 * 
	 * @param nodeId String with the Node ID
	 * @return the deleted History Item, or null if none matches. The History Item is <TT>ArrayList</TT>
	 *         {URI, Label, items to enable/disable, JLabel, time JLabel, enabled flag}
	 */
	public ArrayList removeHistoryItem(String nodeId) {
		// Only the first item with a matching URI is removed; duplicates can exist because adding
		// never checks for them.
		Iterator i = history.iterator();
		while (i.hasNext()) {
			ArrayList item = (ArrayList) i.next();
			// A null nodeId never matches, so null is returned.
			if (((String) item.get(HISTORY_ITEM_URI)).equals(nodeId)) {
				tpHistory.remove((JLabel) item.get(HISTORY_ITEM_JLABEL));
				tpHistory.remove((JLabel) item.get(HISTORY_ITEM_JTIME));
				history.remove(item);
				historyFrame.pack();
				// Returning right after history.remove keeps the iterator from being advanced over
				// a modified list, which would throw ConcurrentModificationException.
				return item;
			}
		}
		return null;
	}

	/**
	 * Actualization of the History. This methods should be called when the Graph is Actualized.
	 */
	public void historyActualization() {
		historyActualization(vb.getModel());
	}

	/**
	 * Actualization of the History. This methods should be called when the Graph is Actualized.
	 * 
	 * @param model the Model for the comparing which nodes are in the graph panel.
	 */
	public void historyActualization(Model model) {
		// Disabling unused History items for pruning possibility
		Iterator i = history.iterator();
		// Enabled items whose URI is missing from the model are disabled, and disabled items found
		// in it are enabled. A null or empty model leaves every item as it is.
		while (i.hasNext()) {
			ArrayList item = (ArrayList) i.next();
			if (((Boolean) item.get(HISTORY_ITEM_ENABLED)).booleanValue()) {
				// createResource only builds a Resource for the lookup; nothing is added to the
				// model.
				Resource r = ResourceFactory.createResource((String) item.get(HISTORY_ITEM_URI));
				if ((model != null) && (model.isEmpty() == false)) {
					if (model.containsResource(r) == false) {
						disableHistoryItem(item);
					}
				}
			} else {
				Resource r = ResourceFactory.createResource((String) item.get(HISTORY_ITEM_URI));
				if ((model != null) && (model.isEmpty() == false)) {
					if (model.containsResource(r) == true) {
						enableHistoryItem(item);
					}
				}
			}
		}
		tgPanel.repaint();
	}

	/**
	 * Method for Disabling the History item. Used for pruning possibility.
	 * 
	 * @param item {@link ArrayList} with the History Item.
	 */
	public synchronized void disableHistoryItem(ArrayList<Object> item) {
		// Does nothing when the item is already disabled.
		if (((Boolean) item.get(HISTORY_ITEM_ENABLED)).booleanValue()) {
			JLabel label = (JLabel) item.get(HISTORY_ITEM_JLABEL);
			// This list holds only the Expand menu item, so Remove stays usable on a disabled
			// item.
			Iterator i = ((ArrayList<JComponent>) item.get(HISTORY_ITEM_DISABLE_ENABLE)).iterator();
			while (i.hasNext()) {
				((JComponent) i.next()).setEnabled(false);
			}
			label.setForeground(HISTORY_ITEM_DISABLE_COLOR);
			// Removing and re-adding at index 5 replaces the flag; this relies on the flag being
			// the last element.
			item.remove(HISTORY_ITEM_ENABLED);
			item.add(HISTORY_ITEM_ENABLED, new Boolean(false));
			historyFrame.validate();
		}
	}

	/**
	 * Method for Enabling the History item. Used for pruning possibility.
	 * 
	 * @param item {@link ArrayList} with the History Item.
	 */
	public synchronized void enableHistoryItem(ArrayList<Object> item) {
		if (((Boolean) item.get(HISTORY_ITEM_ENABLED)).booleanValue() == false) {
			JLabel label = (JLabel) item.get(HISTORY_ITEM_JLABEL);
			Iterator i = ((ArrayList<JComponent>) item.get(HISTORY_ITEM_DISABLE_ENABLE)).iterator();
			while (i.hasNext()) {
				((JComponent) i.next()).setEnabled(true);
			}
			label.setForeground(HISTORY_ITEM_ENABLE_COLOR);
			item.remove(HISTORY_ITEM_ENABLED);
			item.add(HISTORY_ITEM_ENABLED, new Boolean(true));
			historyFrame.validate();
		}
	}

	/**
	 * Adding of the new History Item. The history actualization is only about disabling.
	 * 
	 * @param n the Node for the History Item.
	 * @param time the time text of the History Item, or null for the current time.
	 */
	public synchronized void addHistoryItem(Node n, String time) {
		String label;
		// A label that toParse flags is shown through getNonXmlLabel instead of the raw label.
		if (n.toParse(n.getLabel()) == false) {
			label = n.getLabel();
		} else {
			label = n.getNonXmlLabel();
		}
		addHistoryItem(n.getID(), label, time);
	}

	/**
	 * Adding of the new History Item. The history actualization is only about disabling.
	 * 
	 * @param nodeId the URI of the node for the History Item.
	 * @param nodeLabel the Lable of the node for the History Item.
	 * @param timeS the time text of the History Item, or null for the current time.
	 */
	public synchronized void addHistoryItem(final String nodeId, final String nodeLabel, String timeS) {
		// A null ID or label adds nothing and reports nothing.
		if ((nodeId != null) && (nodeLabel != null)) {
			final JPopupMenu historyPopup = new JPopupMenu();
			JMenuItem menuItem = new JMenuItem(VisualBrowser.res.getString("Expand_Node"));
			ActionListener selectAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The current graph is cleared before expanding; clearing is skipped when the
					// graph has no nodes.
					if (tgPanel.nodeNum() > 0) {
						tgPanel.clearSelect();
						tgPanel.clearAll();
					}
					tgPanel.expandNode(nodeId);
				}
			};
			menuItem.addActionListener(selectAction);
			historyPopup.add(menuItem);
			final JMenuItem expandMenuItem = menuItem;

			menuItem = new JMenuItem(VisualBrowser.res.getString("Remove"));
			ActionListener removeAction = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Removes by URI, so with duplicates it takes the first item with this URI,
					// which need not be this one.
					removeHistoryItem(nodeId);
				}
			};
			menuItem.addActionListener(removeAction);
			historyPopup.add(menuItem);

			historyPopup.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuCanceled(PopupMenuEvent e) {
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					tgPanel.setMaintainMouseOver(false);
					tgPanel.repaint();
				}

				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
			});

			// ArrayList.add(index, value) throws when index exceeds the size, so the elements must
			// be added in the order of the HISTORY_ITEM_ index constants, 0 to 5.
			historyItem = new ArrayList<Object>();
			historyItem.add(HISTORY_ITEM_URI, nodeId);
			historyItem.add(HISTORY_ITEM_LABEL, nodeLabel);

			// The item joins the list holding only URI and label; indices 2 to 5 are added further
			// down.
			history.add(historyItem);

			JLabel label = new JLabel(nodeLabel + " ");
			JLabel time;
			if (timeS == null) {
				// Hour is padded with a space, minutes and seconds with a zero: 9:05:07 gives "
				// 9:05:07", 14:30:00 gives "14:30:00".
				GregorianCalendar calendar = new GregorianCalendar();
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int minute = calendar.get(Calendar.MINUTE);
				int second = calendar.get(Calendar.SECOND);
				String hourS;
				if ((hour / 10) < 1) {
					hourS = " " + hour;
				} else {
					hourS = "" + hour;
				}
				String minuteS;
				if ((minute / 10) < 1) {
					minuteS = "0" + minute;
				} else {
					minuteS = "" + minute;
				}
				String secondS;
				if ((second / 10) < 1) {
					secondS = "0" + second;
				} else {
					secondS = "" + second;
				}
				time = new JLabel(hourS + ":" + minuteS + ":" + secondS);

			} else {
				time = new JLabel(timeS);
			}

			// GridBagLayout.setConstraints stores a copy, so setting gridwidth afterwards affects
			// only the time label. The time label ends the row, giving one row per item.
			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			gridBag.setConstraints(label, c);
			c.gridwidth = GridBagConstraints.REMAINDER;
			gridBag.setConstraints(time, c);
			MouseAdapter showPopupMenu = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					System.out.println("Mys clicked");
					historyPopup.show(e.getComponent(), e.getX(), e.getY());
				}
			};
			ArrayList itemsDisableEnable = new ArrayList<JComponent>();
			itemsDisableEnable.add(expandMenuItem);
			historyItem.add(HISTORY_ITEM_DISABLE_ENABLE, itemsDisableEnable);
			historyItem.add(HISTORY_ITEM_JLABEL, label);
			historyItem.add(HISTORY_ITEM_JTIME, time);

			Resource r = ResourceFactory.createResource(nodeId);
			// The popup opens only from the node label, not from the time label.
			label.addMouseListener(showPopupMenu);
			// An item starts enabled only when the model is present, not empty, and contains the
			// node. Otherwise the expand item is disabled at once.
			if (vb.getModel() != null && vb.getModel().isEmpty() == false && vb.getModel().containsResource(r) == true) {
				historyItem.add(HISTORY_ITEM_ENABLED, new Boolean(true));
				label.setForeground(HISTORY_ITEM_ENABLE_COLOR);
			} else {
				Iterator i = itemsDisableEnable.iterator();
				while (i.hasNext()) {
					((JComponent) i.next()).setEnabled(false);
				}
				historyItem.add(HISTORY_ITEM_ENABLED, new Boolean(false));
				label.setForeground(HISTORY_ITEM_DISABLE_COLOR);
			}
			tpHistory.add(label);
			tpHistory.add(time);
			tpHistory.repaint();
			historyFrame.pack();
			tgPanel.repaint();
		}
	}

	/**
	 * Internal frame for History.
	 * 
	 * @return {@link JInternalFrame} with the History frame
	 */
	public JInternalFrame getHistoryFrame() {
		return historyFrame;
	}

	/**
	 * Method for saving of History into XML file format.
	 * 
	 * @param saveFile path to the saved file.
	 */
	@SuppressWarnings("unchecked")
	public void saveHistory(File saveFile) {
		Element historyElement = DocumentHelper.createElement(XML_HISTORY_ELEMENT);
		Document historyDoc = DocumentHelper.createDocument(historyElement);
		for (Iterator i = history.iterator(); i.hasNext();) {
			System.out.println("Vytvarim item");
			Element itemElement = DocumentHelper.createElement(XML_HISTORY_ITEM_ELEMENT);
			ArrayList item = (ArrayList) i.next();
			// Size and null checks let an item with fewer fields be written without an
			// IndexOutOfBoundsException; missing fields are left out as attributes.
			if ((item.size() > HISTORY_ITEM_URI) && (item.get(HISTORY_ITEM_URI) != null)) {
				itemElement.addAttribute(XML_NODE_URI_ATTRIBUTE, (String) item.get(HISTORY_ITEM_URI));
			}
			if ((item.size() > HISTORY_ITEM_LABEL) && (item.get(HISTORY_ITEM_LABEL) != null)) {
				itemElement.addAttribute(XML_NODE_LABEL_ATTRIBUTE, (String) item.get(HISTORY_ITEM_LABEL));
			}
			if ((item.size() > HISTORY_ITEM_JTIME) && (item.get(HISTORY_ITEM_JTIME) != null)) {
				// The time is saved as the label text, so a loaded item keeps its original time
				// instead of the load time.
				itemElement.addAttribute(XML_TIME_ATTRIBUTE, ((JLabel) item.get(HISTORY_ITEM_JTIME)).getText());
			}
			historyElement.add(itemElement);
		}

		try {
			// The file is written in UTF-8; write errors are only logged.
			Writer out = new OutputStreamWriter(new FileOutputStream(saveFile), "UTF-8");
			XMLWriter xmlWriter = new XMLWriter(out);
			try {
				xmlWriter.write(historyDoc);
				out.flush();
			} catch (IOException e) {
				VisualBrowser.logger.severe(e.getMessage());
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					VisualBrowser.logger.severe(e.getMessage());
				}
			}
		} catch (UnsupportedEncodingException e) {
			VisualBrowser.logger.severe(e.getMessage());
		} catch (FileNotFoundException e) {
			VisualBrowser.logger.severe(e.getMessage());
		}
	}

	/**
	 * Method for reading saved History files.
	 * 
	 * @param stream the stream for reading of saved History files.
	 */
	@SuppressWarnings("deprecation")
	public void readHistory(InputStream stream) {
		history = new ArrayList<ArrayList>();
		clearHistory();
		DOMParser d = new DOMParser();
		try {
			// external entities are never resolved from history files
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			d.parse(new InputSource(stream));
			org.w3c.dom.Document historyDoc = d.getDocument();
			NodeList nodes;
			nodes = historyDoc.getElementsByTagName(XML_HISTORY_ITEM_ELEMENT);
			// Items are read in document order. Items lacking a URI or label are skipped; a
			// missing time becomes the current time.
			for (int i = 0; i < nodes.getLength(); i++) {
				String nodeURI = null;
				String nodeLabel = null;
				String time = null;
				NamedNodeMap n = nodes.item(i).getAttributes();
				if (n.getNamedItem(XML_NODE_URI_ATTRIBUTE) != null) {
					nodeURI = n.getNamedItem(XML_NODE_URI_ATTRIBUTE).getNodeValue();
				}
				if (n.getNamedItem(XML_NODE_LABEL_ATTRIBUTE) != null) {
					nodeLabel = n.getNamedItem(XML_NODE_LABEL_ATTRIBUTE).getNodeValue();
				}
				if (n.getNamedItem(XML_TIME_ATTRIBUTE) != null) {
					time = n.getNamedItem(XML_TIME_ATTRIBUTE).getNodeValue();
				}
				if ((nodeURI != null) && (nodeLabel != null)) {
					addHistoryItem(nodeURI, nodeLabel, time);
				}
			}

		} catch (Exception e) {
			// Any parse failure is only logged; items added before the failure stay in the
			// history.
			VisualBrowser.logger.severe(e.getMessage());
		}
	}

}
