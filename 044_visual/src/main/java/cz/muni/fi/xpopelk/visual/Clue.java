/*
 * Builds an always-on-top legend dialog that pairs each described node or edge look with a small
 * painted sample of it. The constructor stores the two look sets and calls clueInit. clueInit
 * walks the node looks first, then the edge looks, and skips any look whose display flag is
 * "false" in any case or whose description is null. For each remaining look it adds a label and an
 * Image sample to a two-column grid. Each Image paints itself from its look whenever Swing
 * repaints it, parsing the look's string attributes and keeping defaults, with a logged warning,
 * when parsing fails.
 */
package cz.muni.fi.xpopelk.visual;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.Document;

/**
 * Clue window.
 *
 */
class Clue
    extends JDialog
{
    /**
     * Read only by clueInit during construction, so looks added to these sets afterwards get no
     * row.
     */
    Set<NodeLook> nodeLook;
    Set<EdgeLook> edgeLook;

    /**
     * Create a new clue dialog for the given node and edge looks
     *
     * @param nl node looks to describe
     * @param el edge looks to describe
     */
    public Clue( Set<NodeLook> nl, Set<EdgeLook> el )
    {
        setTitle( VisualBrowser.res.getString( "Clue" ) );
        nodeLook = nl;
        edgeLook = el;
        // clueInit must run after both fields are set because it iterates them, and pack later
        // sizes the dialog to the finished grid.
        clueInit();
        setAlwaysOnTop( true );

        try {
            // Wrapped so that a runtime lacking this method only logs a warning and the dialog
            // still opens at its default location.
            setLocationByPlatform( true );
        }
        catch( NoSuchMethodError e ) {
            VisualBrowser.logger.warning( e.getMessage() );
        }

        pack();
    }

    /** Fills the panel with descriptions and samples of node and edge looks */
    private void clueInit()
    {
        // Two columns are fixed so each row holds a description label and its sample; the row
        // count is set only once all visible looks have been counted.
        GridLayout layout = new GridLayout();
        layout.setColumns( 2 );
        int rows = 0;
        JPanel jPanel  = new JPanel( layout );
        jPanel.setBackground( Color.WHITE );

        // setup the nodes   
        Iterator itNode = nodeLook.iterator();

        while( itNode.hasNext() ) {
            NodeLook nl = (NodeLook)itNode.next();

            // Example: three node looks with displays "FALSE", null and null and descriptions "a",
            // null and "b" yield a single row, the one for "b".
            if( nl.getDisplay() != null &&
                nl.getDisplay().equalsIgnoreCase( "false" ) ){
                continue;
            }
            else if( nl.getDesc() == null )
                continue;

            jPanel.add( new JLabel( nl.getDesc() ) );
            Image icon = new Image( nl );
            jPanel.add( icon );
            rows++;
        }

        // setup the edges
        Iterator itEdge = edgeLook.iterator();

        while( itEdge.hasNext() ) {
            EdgeLook el = (EdgeLook)itEdge.next();

            // Same filter as for nodes, so all edge rows come after all node rows in the grid.
            if( el.getDisplay() != null &&
                el.getDisplay().equalsIgnoreCase( "false" ) ) {
                continue;
            }
            else if( el.getDesc() == null )
                continue;

            jPanel.add( new JLabel( el.getDesc() ) );
            Image icon = new Image( el );
            jPanel.add( icon );
            rows++;
        }

        // Because columns is 2, a row count of 0 is accepted when nothing passed the filter;
        // otherwise GridLayout uses the count, e.g. 3 rows for 6 components.
        layout.setRows( rows );
        getContentPane().add( jPanel );
    }

    /**
     * Sample component holding exactly one of a node or edge look, chosen by the constructor used;
     * it draws the look instead of label text, and GridLayout gives it a cell the size of the
     * largest component.
     */
    public class Image extends JLabel {
        NodeLook nl;
        EdgeLook el;

        public Image( NodeLook nl ) {
            this.nl = nl;
        }

        public Image( EdgeLook el ) {
            this.el = el;
        }

        @Override
        public void paint( Graphics g ) {
            if( nl != null )
                paintNodeBody( g );
            if( el != null )
                paintEdge( g );
        }

        /**
         * Builds a throwaway Node from the look's colors, shadow, icon and SVG description and
         * draws it at fixed coordinates; shadow size and color fall back to 0 and black when they
         * are absent or unparsable.
         */
        private void paintNodeBody( Graphics g ) {
            // Get number of shape
            int shapeType = VBNode.DEFAULT_TYPE;

            try {
                // Integer.parseInt also throws NumberFormatException for null, so a missing shape
                // is logged and the default is kept.
                shapeType = Integer.parseInt( nl.getShape() );
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            Node node = new Node();

            // Set fill color
            if( nl.getBgcolor() != null ) {
                node.setBackColor( Color.decode( nl.getBgcolor() ) );
            }

            // Set text color
            if( nl.getColor() != null ) {
                node.setTextColor( Color.decode( nl.getColor() ) );
            }

            float textWidth = 0f;

            try {
                if( nl.getTextWidth() != null ) {
                    textWidth = Float.parseFloat( nl.getTextWidth() );
                }
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            int shadow = 0;

            try {
                if( nl.getShadow() != null ) {
                    shadow = Integer.parseInt( nl.getShadow() );
                }
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            Color shadowColor = Color.BLACK;

            try {
                if( nl.getShadowColor() != null ) {
                    shadowColor = Color.decode( nl.getShadowColor() );
                }
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            node.setShadow( shadow );
            node.setShadowColor( shadowColor );
            node.setImageIcon( nl.getImageIcon() );

            // If we have defined svg for node, use it
            if( nl.getSvgDesc() != null ) {
                node.setSvgDesc( nl.getSvgDesc() );
            }

            node.paintNodeBody( g, 10, 10, 14, 14, 8 );
        }

        /**
         * Dispatches on the EDGE_* constants, and an unknown type draws nothing; the VBEdge
         * instance is used only in the SVG case, while the other three cases call static painters.
         */
        private void paint( Graphics g, int x1, int y1, int x2, int y2,
                            Color c, int type, Document svgDesc, int shadow,
                            Color shadowColor ) {
            VBEdge edge = new VBEdge();
            edge.setShadow( shadow );
            edge.setShadowColor( shadowColor );
            edge.setSvgDesc( svgDesc );

            switch( type ) {
                case Constants.EDGE_BIDIRECTIONAL_EDGE:
                    VBEdge.paintFatLine( g, x1, y1, x2, y2, c, shadow, shadowColor );
                    break;
                case Constants.EDGE_HIERARCHICAL_EDGE:
                    VBEdge.paintArrow( g, x1, y1, x2, y2, c, shadow, shadowColor );
                    break;
                case Constants.EDGE_DASHED_EDGE:
                    VBEdge.paintDashedLine( g, x1, y1, x2, y2, c, shadow,
                                            shadowColor );
                    break;
                case Constants.EDGE_SVG_EDGE:
                    edge.paintSvg( g, x1, y1, x2, y2, c, svgDesc, shadow, shadowColor );
                    break;
                default:
                    break;
            }
        }

        private void paintEdge( Graphics g ) {
            // Decode edge color
            Color edgeColor = VBEdge.DEFAULT_COLOR;

            try {
                if( el.getColor() != null ) {
                    edgeColor = Color.decode( el.getColor() );
                }
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            Color edgeShadowColor = VBEdge.DEFAULT_SHADOW_COLOR;

            try {
                // There is no null check here: Color.decode of null throws NullPointerException,
                // which the general catch logs, leaving the default shadow color.
                edgeShadowColor = Color.decode( el.getShadowColor() );
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }
            catch( Exception e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            // Defaults to 1, EDGE_HIERARCHICAL_EDGE, so a missing or unparsable shape draws an
            // arrow; the shadow stays 0 because no look value is read for it.
            int edgeType = 1;
            int shadow = 0;
            Document svgDesc = el.getSvgDesc();

            try {
                edgeType = Integer.parseInt( el.getShape() );
            }
            catch( NumberFormatException e ) {
                VisualBrowser.logger.warning( e.getMessage() );
            }

            // A horizontal sample from (10,10) to (120,10), 110 pixels long.
            int x1 = 10, y1 = 10, x2 = 120, y2 = 10;
            paint( g, x1, y1, x2, y2, edgeColor, edgeType, svgDesc, shadow,
                   edgeShadowColor );
        }
    }
}
