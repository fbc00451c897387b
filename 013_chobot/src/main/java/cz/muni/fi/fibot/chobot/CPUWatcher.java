/*
 * Shows a debug window that draws the CPU's treasure list and the world grid, with one 10x10 pixel
 * cell per square. The constructor builds the frame and draws the map once; pressing Refresh calls
 * actionPerformed, which clears the map panel and rebuilds it from the CPU's current treasure
 * list, the world, and the highlighted path and point. Those two values are stored by the setters
 * and read only when Refresh is pressed. Every cell is placed through the shared
 * GridBagConstraints field, setting only gridx and gridy before each add.
 */
package cz.muni.fi.fibot.chobot;

import cz.muni.fi.fibot.World;
import cz.muni.fi.fibot.gui.ImageDataLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This is a debug window desgined for in-game debugging of ChoBot AI.
 * Two data fields are usually visible
 * the text field is filled with path-positions if any on action
 * Main data window determines:
 *  treasures and their life-time
 *  walls
 *  opponents
 *  Empty areas
 */


public class CPUWatcher implements Runnable,ActionListener
{
	/**
	 * Listed one position per line in the text area and drawn with the path icon on Refresh; null
	 * means nothing is listed or drawn.
	 */
	private ArrayList<Position> highlightedPath;
	private Position highlightedPoint;
	private CPU cpu;
	private JFrame frame;
	private JButton refresh;
	private JPanel  gameMapPanel;
	JTextArea textArea;
	private World world;
	/**
	 * Reused for every add; GridBagLayout copies the constraints when a component is added, so
	 * later changes to gridx and gridy do not move cells that are already placed.
	 */
	private GridBagConstraints c;

	/**
	 * Supplements the World Icons
	 */
	private class WatcherIcon implements Icon
	{
		ImageIcon image;
		public WatcherIcon(String fileName)
		{
			image = new ImageIcon(ImageDataLoader.getImageData(fileName));
		}
		/**
		 * Empty-cell icon: with a null image, paintIcon draws only the white background.
		 */
		public WatcherIcon()
		{
			image = null;
		}
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			paintBackground(g,x,y);
			if(image != null)
			{
				image.paintIcon(c,g,x,y);
			}
		}
		/**
		 * Fills a white 10x10 square at (x, y) by shifting the graphics origin, filling from (0,0)
		 * to (10,10), then shifting it back so later painting with the same Graphics uses the
		 * original origin.
		 */
		public void paintBackground(Graphics g,int x, int y)
		{
			int[] xPoints = new int[4];
			int[] yPoints = new int[4];
			xPoints[0] = 0;
			yPoints[0] = 0;
			xPoints[1] = 10;
			yPoints[1] = 0;
			xPoints[2] = 10;
			yPoints[2] = 10;
			xPoints[3] = 0;
			yPoints[3] = 10;
			g.setColor(Color.white);
			g.translate(x,y);
			g.fillPolygon(xPoints, yPoints, xPoints.length);
			g.translate(-x,-y);
		}
		public int getIconWidth()
		{
			return 10;
		}
		public int getIconHeight()
		{
			return 10;
		}
	}

	CPUWatcher(CPU cpu, World world)
	{
		JFrame.setDefaultLookAndFeelDecorated(true);
		this.world = world;
		highlightedPath = null;
		highlightedPoint = null;
		this.cpu = cpu;
		frame = new JFrame("Decision Watch");
		frame.setResizable(false);
		// Leaves 150 px of width and 180 px of height beyond the map, e.g. a 20x15 world gives a
		// 350x330 frame.
		frame.setSize(150+world.getDimensionX()*10,180+world.getDimensionY()*10);
		frame.setLocation(20,320);

		refresh = new JButton("Refresh");
		refresh.setMnemonic('r');
		refresh.addActionListener(this);
		refresh.setToolTipText("Refresh");

		JPanel controlPanel = new JPanel();

		textArea = new JTextArea(12,10);
		String s = new String();
		textArea.setText(s);

		controlPanel.setLayout(new FlowLayout());
		controlPanel.add(refresh);

		frame.getContentPane().add(controlPanel, BorderLayout.PAGE_END);

		gameMapPanel = new JPanel();
		c = new GridBagConstraints();
		gameMapPanel.setLayout(new GridBagLayout());
		gameMapPanel.setBackground(Color.WHITE);
		// Ten pixels per square, matching the 10x10 icon size.
		gameMapPanel.setPreferredSize(new Dimension(world.getDimensionX()*10,world.getDimensionY()*10));
		gameMapPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		WatcherIcon wallIcon = new WatcherIcon("/wall.png");
		WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");//default orientation
		new WatcherIcon("/battery.png");
		new WatcherIcon("/treasure.png");
		WatcherIcon emptyIcon = new WatcherIcon();


		// Each treasure label shows its remaining lifetime; the tooltip gives its value, the
		// player's path length and the path lengths of opponents 0, 1 and 2.
		for(VirtualTreasure treasure : cpu.getTreasureList())
		{
			c.gridx = treasure.getX();
			c.gridy = treasure.getY();
			JLabel label = new JLabel(Integer.toString(treasure.getLifeTime()));
			label.setFont(new Font("a",Font.BOLD,8));
			label.setToolTipText("val:"+treasure.getValue()+" Distances: " +treasure.getPathFromPlayer().size()+ ", "+treasure.getPathFromOpponent(0).size()+", "+treasure.getPathFromOpponent(1).size()+", "+treasure.getPathFromOpponent(2).size());
			gameMapPanel.add(label, c);
		}

		// Adds a wall, robot or empty icon for every square, placed at the same gridx/gridy as any
		// treasure label for that square, so both components are put in that cell.
		for(int x = 0;x < world.getDimensionX();x++)
		{
			for(int y = 0;y < world.getDimensionY();y++)
			{
				c.gridx = x ;
				c.gridy = y ;
				JLabel label = new JLabel();
				label.setSize(10,10);
				if(world.containsWall(x,y))
				{
					label.setIcon(wallIcon);
				}
				else if (world.containsRobot(x,y))
				{
					label.setIcon(robotIcon);
				}
				else
				{
					label.setIcon(emptyIcon);
				}

				gameMapPanel.add(label,c);
			}
		}

		// scroll panel
		JPanel outerGamePanel = new JPanel();
		outerGamePanel.add(gameMapPanel, BorderLayout.CENTER);
		outerGamePanel.add(textArea, BorderLayout.EAST);

		JScrollPane scrollPane = new JScrollPane(textArea);
		outerGamePanel.add(scrollPane);

		frame.getContentPane().add(outerGamePanel, BorderLayout.CENTER);
		frame.setVisible(true);

	}

	public void run ()
	{

	}

	/**
	 * Builds the text as one "[x,y] DIRECTION" line per highlighted position, then redraws the map
	 * in this order: highlighted point, treasure labels, highlighted path cells, then the full
	 * grid of wall, robot and empty icons.
	 */
	public synchronized void actionPerformed (ActionEvent e)
	{
		String s = new String();

		if(this.highlightedPath != null)
		{
			for(Position p : highlightedPath)
			{
				s+= "["+p.getX()+","+p.getY()+"] "+p.getDirection().toString()+"\n";
			}
		}
		textArea.setText(s);
		textArea.setSize(60,60);
		textArea.repaint();

		// Drops every cell added by the constructor or an earlier refresh so the panel does not
		// keep stale labels.
		gameMapPanel.removeAll();
		gameMapPanel.repaint();
		gameMapPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		WatcherIcon wallIcon = new WatcherIcon("/wall.png");
		WatcherIcon robotIcon = new WatcherIcon("/robot-1-d.png");//default orientation
		new WatcherIcon("/robot-2-d.png");
		new WatcherIcon("/battery.png");
		new WatcherIcon("/treasure.png");
		WatcherIcon pathIcon = new WatcherIcon("/path.png");
		WatcherIcon pointIcon = new WatcherIcon("/robotr.png");
		WatcherIcon emptyIcon = new WatcherIcon();

		// localized game map

			if(this.highlightedPoint != null)
			{
				JLabel label = new JLabel();
				c.gridx = highlightedPoint.getX() ;
				c.gridy = highlightedPoint.getY() ;
				label.setIcon(pointIcon);
				gameMapPanel.add(label, c);

			}

			// treasures and their life-time
			for(VirtualTreasure treasure : cpu.getTreasureList())
			{
				c.gridx = treasure.getX();
				c.gridy = treasure.getY();
				JLabel label = new JLabel(Integer.toString(treasure.getLifeTime()));
				label.setToolTipText("val:"+treasure.getValue() +"Distances: " +treasure.getPathFromPlayer().size()+", "+treasure.getPathFromOpponent(0).size()+", "+treasure.getPathFromOpponent(1).size()+", "+treasure.getPathFromOpponent(2).size());
				label.setFont(new Font("a",Font.BOLD,8));
				gameMapPanel.add(label, c);
			}

			if(highlightedPath != null)
			{
				for(Position node : highlightedPath)
				{
					// A path node on a square that contains a robot gets no path icon.
					if( !world.containsRobot(node.getX(),node.getY()))
					{
						c.gridx = node.getX() ;
						c.gridy = node.getY() ;
						JLabel label = new JLabel();
						label.setIcon(pathIcon);
						gameMapPanel.add(label, c);
					}
				}

			}
			for(int x = 0;x < world.getDimensionX();x++)
			{
				for(int y = 0;y < world.getDimensionY();y++)
				{
					c.gridx = x ;
					c.gridy = y ;
					JLabel label = new JLabel();

					if(world.containsWall(x,y))
					{
						label.setIcon(wallIcon);
					}
					else if (world.containsRobot(x,y))
					{
						label.setIcon(robotIcon);
					}
					else
					{
						label.setIcon(emptyIcon);
					}

					gameMapPanel.add(label,c);
				}
			}

		// Makes Swing lay out the components removed and added above.
		frame.getContentPane().validate();
	}


	/**
	 * Takes effect only on the next Refresh press.
	 */
	public void setHighlightedPath(ArrayList<Position> path)
	{
		this.highlightedPath=path;
	}

	public void setHighlightedPoint(Position point)
	{
		this.highlightedPoint = point;
	}
	public ArrayList<Position> getHighlightedPath()
	{
		return this.highlightedPath;
	}
}
