/*
 * Animates a splay tree on a Swing panel, one visible step at a time. The constructor starts a
 * background thread that wakes every 50 ms and calls animate() under the panel's lock. animate()
 * moves node positions toward computed destinations and advances the current search, insert or
 * delete by one step. When that operation finishes, it hands off to the splay animator by setting
 * operation to 1. paintComponent resizes the panel to the tree's depth and redraws into an
 * off-screen image, also under the lock. Callers start work through search, insert or delete, and
 * in step mode advance it through sendStepSignal.
 */
package cz.muni.fi.xdosoud.trees;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JPanel;

/** Třída reprezentuje JComponent, do které se kreslí stromy. Samotné kreslení je založeno na spuštění vlákna, ve fixním
    intervalu přepočítávajícím polohu prvků a následně vykreslujícím. Vypočítavání pozice právě postavěného listu probíhá
    v cílovém JComponentu, jehož velikost se podle toho následně též upravuje.
*/
public class SplayTreePanel extends JPanel implements Runnable
{
    /**
     * continuous selects free-running versus step mode; waiting blocks the next step until
     * sendStepSignal or setAnimateMode clears it; paused stops operation steps but not node
     * movement; finish snaps every position to its destination so an operation completes without
     * motion.
     */
    private boolean continuous = true, waiting = false, paused = false, finish = false;
    
    /**
     * operation is 0 when idle, 1 for splay, 2 for search, 3 for insert and 4 for delete; phase is
     * the sub-step inside search, insert or delete; rotate is 0 when unclassified, 1 for zig, 2
     * for zig-zag, 3 for zig-zig.
     */
    private int speed = 10, hSpace = 15, vSpace = 45, operation = 0, phase = 0, rotate = 0;
    /**
     * Tree root; rotate and animateDelete reassign it whenever the root node itself moves.
     */
    private BinaryNode root = null;
    private int value = 0;
    
    /**
     * node is the moving locator or the node being splayed; deletedNode is a removed node still
     * falling off screen; locatedNode is where the search currently stands; tempWhileDelete
     * carries the splay target from delete phase 1 to phase 2.
     */
    private BinaryNode node = null, deletedNode = null, locatedNode = null, tempWhileDelete = null;
    
    private Color bgColor = Color.WHITE;
    /**
     * Images indexed by drawing style: 0 normal, 1 deleted, 2 splaying, 3 running locator, 4
     * stepped or paused locator, so Constant.NODE needs at least five entries.
     */
    private Image [] nodeImage;

    /**
     * Size last applied in paintComponent; the preferred and minimum size getters return it, so
     * layout follows the tree's extent.
     */
    private Dimension size = new Dimension(0, 0);

    /**
     * Off-screen buffer, recreated whenever the panel size changes, so each frame is drawn whole
     * before being copied to the screen.
     */
    private Image image;
    private Graphics imageGraphics;

    private Thread thread;


    /** Konstruktor načte obrázky uzlů a spustí animační vlákno.
    */    
    public SplayTreePanel()
    {
        nodeImage = new Image [Constant.NODE.length];
        
        for (int i = 0; i < Constant.NODE.length; i++)
        {
            // Each image is resolved as a class-path resource relative to this class;
            // Toolkit.getImage loads it lazily.
            URL url_node = getClass().getResource(Constant.NODE[i]);
            nodeImage[i] = Toolkit.getDefaultToolkit().getImage(url_node);
        }

        // The animation thread starts as soon as the panel exists, so ticks may run before the
        // panel has a size.
        thread = new Thread(this);
        thread.start();
    }


    /** Metoda, která náleží vláknu...
    */
    public void run()
    {
        // The loop has no exit of its own while thread stays non-null; each pass is one animation
        // tick of about 50 ms.
        while (thread != null)
        {
            // An interrupted sleep is swallowed and the tick simply runs early.
            try {Thread.sleep(50); } catch (Exception e) { }
            
            animate();            
            // invalidate and validate let the parent layout pick up a preferred size that
            // paintComponent may have changed on the previous paint.
            invalidate();
            validate();
            repaint();
        }
    }


    /** Metoda animate zajišťuje celkové animátory celé komponenty stromu.
    */
    public synchronized void animate()
    {
        if (root != null)
        {
            // getDepth walks the whole tree, so each tick costs time linear in node count before
            // any movement is done.
            int depth = getDepth();

            // The root's target is the horizontal centre, 40 pixels from the top, recomputed each
            // tick so it tracks panel resizes.
            root.setDestination(getWidth() / 2, 40);                        
            // node is skipped here because it is moved below with the user-controlled speed rather
            // than the default animate().
            if (root != node)
            {
                if (finish)     root.setPosition(root.getDestinationX(), root.getDestinationY());
                else            root.animate();
            }
  
            // Children are placed from their parent's current, not final, position, so a subtree
            // follows its parent while it moves.
            for (BinaryNode p = root.getSucc(0); p != null; p = p.getSucc(0))
            {
                // The horizontal offset halves with each level: with tree depth 3, hSpace 15 and a
                // node whose getDepth(root) is 1, the offset is childhood × 2^2 × 15 = childhood ×
                // 60 pixels, and one level deeper it is childhood × 30.
                p.setDestination(p.getParent().getPositionX() + p.getChildhood() * (int) (Math.pow(2, depth - p.getDepth(root)) * hSpace), p.getParent().getPositionY() + vSpace);

                if (p != node)
                {
                    if (finish) p.setPosition(p.getDestinationX(), p.getDestinationY());
                    else p.animate();
                }
            }
        }       
        
        // While paused, nodes still settle, but no operation advances and node is not moved.
        if (paused)     return;
        
        // Exactly one step of the active operation runs per tick; a step hands off by changing
        // operation or phase for the next tick.
        switch (operation)
        {
            case 1: animateSplay();     break;
            case 2: animateSearch();    break;
            case 3: animateInsert();    break;
            case 4: animateDelete();    break;
        }
        
        if (node != null)
        {
            // With finish set, node jumps to its destination so isTreeAnimate reports false and
            // the next step runs on the next tick.
            if (finish)     node.setPosition(node.getDestinationX(), node.getDestinationY());
            else            node.animate(speed);
        }

        // Finishing drops the falling node at once instead of letting it leave the panel.
        if (finish)     deletedNode = null;
        if (deletedNode != null)
        {
            // The removed node falls until it reaches its destination below the panel, then it is
            // no longer drawn.
            if (deletedNode.isAnimate())    deletedNode.animateFallDown(speed);
            else                            deletedNode = null; 
        }
    }


    /** Animátor operace splay - postupně rotuje uzel až do kořene.
    */
    private synchronized void animateSplay()
    {
        // A null node arrives from a search, insert or delete on an empty tree, or from removing
        // the root; there is nothing to splay, so the panel returns to idle.
        if (node == null)
        {
            reset();
            return;
        }
        
        // A rotation waits until every node has reached its destination, so each rotation is seen
        // separately.
        if (isTreeAnimate())    return;
        // In step mode the next rotation waits for sendStepSignal, unless finish is set.
        if (!finish && waiting) return;
        
        if (node.getParent() != null)
        {
            // 1 = zig, 2 = zig-zag, 3 = zig-zig
            if (rotate == 0)
            {
                // Classification happens only while rotate is 0: no grandparent gives zig;
                // differing childhood of node and parent gives zig-zag; matching childhood gives
                // zig-zig.
                if (node.getParent().getParent() == null)   rotate = 1;
                else if (node.getChildhood() != node.getParent().getChildhood()) rotate = 2;
                else                                        rotate = 3;
            }
            
            // Each call performs one rotation. Zig-zag rotates node twice, and zig-zig rotates the
            // parent first and then node, because rotate is set to 1 for the second call. After a
            // zig, rotate returns to 0 so the next level is classified anew.
            switch (rotate)
            {
                case 1:
                        rotate(node);
                        rotate = 0;
                        if (!continuous) waiting = true;
                        break;      
                        
                case 2:
                        rotate(node);
                        rotate = 1;
                        if (!continuous) waiting = true;
                        break;
                        
                case 3:
                        rotate(node.getParent());
                        rotate = 1;
                        if (!continuous) waiting = true;
                        break;                      
            }
        }
        else
        {
             // node now has no parent and is the root, which ends the splay and frees the panel
             // for the next operation.
             reset();
        }
    }


    /** Animátor pro hledání prvku ve stromu...
    */
    private synchronized void animateSearch() 
    {
        // Search descends one level per settled tick via locate, then in phase 1 splays the last
        // node reached, whether or not it holds the value.
        if (isTreeAnimate())    return;
        if (!finish && waiting) return;

        switch (phase) {
            case 0:     if (locate())
                        {
                            phase = 1;  
                        }
                        else if (!continuous)
                        {
                            waiting = true;
                        }
                        break;
                            
            // locatedNode is null only when the tree was empty; animateSplay then just resets.
            case 1:     node = locatedNode;
                        operation = 1;
                        phase = 0;                        
                        if (!continuous)    waiting = true;
                        break;          
        }
    }

    
    /** Metoda umistujici/vkladajici novy uzel do stromu.
    */
    private synchronized void animateInsert()
    {
        if (isTreeAnimate())    return;
        if (!finish && waiting) return;
        
        switch (phase)
        {
            // Phase 0 repeats until locate reports it can descend no further; for example,
            // searching 30 in a tree with root 50 and left child 30 takes three calls: create the
            // locator at 50, move to 30, find equality.
            case 0:     if (locate())
                        {
                            phase = 1;  
                        }
                        else if (!continuous)
                        {
                            waiting = true;
                        }
                        break;
                            
            // Phase 1 replaces the locator held in node with the node that will be splayed, either
            // new or existing.
            case 1:     if (locatedNode == null)
                        {   // Umistuje koren...
                            // The tree was empty: the new root drops in from the top centre to the
                            // same spot animate() gives the root.
                            node = new BinaryNode(value, locatedNode);
                            node.setPosition(getWidth() / 2, 0);
                            node.setDestination(getWidth() / 2, 40);
                            root = node;
                        }
                        else if (locatedNode.getValue() != node.getValue())
                        {   // Umistuje ostatni uzly prvha...
                            // The new leaf appears on its parent and slides one vSpace down;
                            // animate() then takes over its horizontal placement.
                            node = new BinaryNode(value, locatedNode);
                            node.setPosition(locatedNode.getPositionX(), locatedNode.getPositionY());
                            node.setDestination(locatedNode.getPositionX(), locatedNode.getPositionY() + vSpace);

                            // The side follows the search ordering: values smaller than the parent
                            // go left, and equal values never reach here.
                            if (locatedNode.getValue() > value)     locatedNode.setLeft(node);
                            else                                    locatedNode.setRight(node);
                        }
                        else
                        {   // Umistuje uz drive pridany...
                            // A duplicate value is not inserted again; the existing node is
                            // splayed instead.
                            node = locatedNode;
                        }

                        // Every insert ends in a splay of the inserted or found node.
                        operation = 1;
                        phase = 0;                                                             
                        if (!continuous)    waiting = true;
                        break;           
        }
              
    }


    /** Animátor pro mazání prvku ze stromu; poté se splayuje upravený uzel.
    */
    private synchronized void animateDelete()
    {
        if (isTreeAnimate())    return;
        if (!finish && waiting) return;
     
        switch (phase)
        {
            // Delete uses the same one-level-per-tick descent as search and insert before removing
            // anything.
            case 0:     if (locate())
                        {
                            phase = 1;  
                        }
                        else if (!continuous)
                        {
                            waiting = true;
                        }
                        break;

            case 1:     node = locatedNode;
                        
                        // Not found, or empty tree: nothing is removed and the last visited node,
                        // or null, is splayed.
                        if (node == null || node.getValue() != value)
                        {
                            // prvek nenalezen - splayuje se posledni navstiveny uzel...
                            operation = 1;
                            phase = 0;
                            if (!continuous)    waiting = true;
                        }
                        else
                        {
                            // Without a left child, node is replaced by its right subtree, which
                            // may be empty.
                            if (node.getLeft() == null)
                            {   // nahradi otcem...
                                if (node.getRight() != null)    node.getRight().setParent(node.getParent());

                                // When childhood is neither negative nor positive, no parent link
                                // is changed; the root assignment below covers that case.
                                if (node.getChildhood() < 0)    node.getParent().setLeft(node.getRight());
                                else if (node.getChildhood() > 0)   node.getParent().setRight(node.getRight());

                                if (node == root)   root = node.getRight();
                                
                                // obsahuje smazany node (po smazání je vykreslen zvlast)...                           
                                deletedNode = node;
                                // The removed node's target lies one vSpace below the panel's
                                // bottom edge, so it falls out of view.
                                deletedNode.setDestination(deletedNode.getPositionX(), getHeight() + vSpace);
                                // obsahuje upraveny node (po smazání je vykreslen spolu s ostatnimi)...
                                node = node.getParent();
                            }
                            else
                            {
                                // temp is the in-order predecessor: the rightmost node of the left
                                // subtree.
                                BinaryNode temp = node.getLeft().getRightmost();
                                
                                // When the left child itself is the predecessor, it moves up into
                                // node's place and adopts node's right subtree, because it has no
                                // right child of its own.
                                if (node.getLeft() == temp)
                                {   // nahradi otcem...
                                    temp.setParent(node.getParent());

                                    if (node.getChildhood() < 0)   node.getParent().setLeft(temp);
                                    else if (node.getChildhood() > 0)  node.getParent().setRight(temp);

                                    // This must follow the parent relinking above, since temp's
                                    // right pointer is overwritten here.
                                    temp.setRight(node.getRight());                                 
                                    if (node.getRight() != null) node.getRight().setParent(temp);
                                    
                                    if (node == root)   root = node.getLeft();

                                    // obsahuje smazany node (po smazání je vykreslen zvlast)...                           
                                    deletedNode = node;
                                    deletedNode.setDestination(deletedNode.getPositionX(), getHeight() + vSpace);
                                    // obsahuje upraveny node (po smazání je vykreslen spolu s ostatnimi)...
                                    node = node.getParent();
                                }
                                else
                                {
                                    // With a deeper predecessor, node.change(temp) runs and
                                    // removal is split across two ticks, so the swap is shown
                                    // before the unlink.
                                    node.change(temp);                                                                    
                                    if (node == root)   root = temp;
                                    // pro odstraneni na dalsi fazi...
                                    tempWhileDelete = temp.getParent();

                                    // The return skips the splay handoff below; phase 2 finishes
                                    // the removal on a later tick.
                                    phase = 2;
                                    if (!continuous)    waiting = true;                                    
                                    return;
                                }
                            }
                        
                            operation = 1;
                            phase = 0;
                            if (!continuous)    waiting = true;
                        }       
                        break;
                        
            // Phase 2 unlinks node as the right child of its parent and moves node's left subtree
            // into that slot.
            case 2:     if (node.getLeft() != null) node.getLeft().setParent(node.getParent());
                        node.getParent().setRight(node.getLeft());

                        // obsahuje smazany node (po smazání je vykreslen zvlast)...                           
                        deletedNode = node;
                        // The splay that follows targets tempWhileDelete, the node saved in phase
                        // 1, rather than the parent read now.
                        deletedNode.setDestination(deletedNode.getPositionX(), getHeight() + vSpace);
                        // obsahuje upraveny node (po smazání je vykreslen spolu s ostatnimi)...
                        node = tempWhileDelete;

                        tempWhileDelete = null;  
                        // Each completed delete, including this two-phase path, ends by splaying
                        // the affected node.
                        operation = 1;
                        phase = 0;
                        if (!continuous)    waiting = true;

                        break;
        }
    }


    /** Metoda rotuje uzel p nad jeho otce.
    */
    private void rotate(BinaryNode p)
    {
        // The two branches mirror each other: for a left child p, its right subtree becomes
        // parent's left, and parent becomes p's right child; the right-child case swaps the sides.
        if (p.getChildhood() < 0)
        {
            BinaryNode parent = p.getParent();
            BinaryNode inner = p.getRight();

            // p takes parent's place before parent is relinked. If parent was the root, neither
            // branch below fires and only the root field changes.
            p.setParent(parent.getParent());
            if (parent.getChildhood() < 0)           p.getParent().setLeft(p);
            else if (parent.getChildhood() > 0)      p.getParent().setRight(p);            
            // parent.setParent(p) must come after parent.getChildhood() is read above, since that
            // value depends on parent's current link.
            parent.setParent(p);
            p.setRight(parent);
            if (inner != null)   inner.setParent(parent);
            parent.setLeft(inner);

            // Without this, root would still point at the demoted node and the next tick would lay
            // the tree out from the wrong top.
            if (parent == root)   root = p;
        }
        else if (p.getChildhood() > 0)
        {
            // Mirror of the left case: p's left subtree becomes parent's right child.
            BinaryNode parent = p.getParent();
            BinaryNode inner = p.getLeft();

            p.setParent(parent.getParent());
            if (parent.getChildhood() < 0)           p.getParent().setLeft(p);
            else if (parent.getChildhood() > 0)      p.getParent().setRight(p);            
            parent.setParent(p);
            p.setLeft(parent);
            if (inner != null)   inner.setParent(parent);
            parent.setRight(inner);

            if (parent == root)   root = p;
        }
    }


    /** Metoda slouží k lokalizací prvku. Který může chtít někdo mazat, vkládat, nebo jen tak mu klidně ho akorát 
        nalokalizovat...
    */
    private boolean locate()
    {
        // Each call advances the locator one level and returns false while it moved, true when no
        // further move is possible; animateSearch, animateInsert and animateDelete then read
        // locatedNode.
        if (node == null)
        {
            // On an empty tree nothing is created; node and locatedNode stay null, which each
            // caller's next phase handles as the empty case.
            if (root == null)            return true;

            locatedNode = root;
            // The locator is a standalone node carrying the searched value; it is drawn over the
            // tree and never linked into it.
            node = new BinaryNode(value);
            node.setPosition(getWidth() / 2, 0);
        }
        else if (locatedNode.getValue() > value)
        {
            if (locatedNode.getLeft() == null)
            {
                return true;
            }
            
            locatedNode = locatedNode.getLeft();
        }
        else if (locatedNode.getValue() < value)
        {
            if (locatedNode.getRight() == null)
            {
                return true;
            }
            
            locatedNode = locatedNode.getRight();
        }
        else    return true;  // prvek uz nachazi ve stromu...

        // Each successful descent sends the locator toward the newly located node, and animate()
        // moves it there over the next ticks.
        node.setDestination(locatedNode.getPositionX(), locatedNode.getPositionY());

        return false;
    }


    /** Metoda slouží k inicializaci základních proměných (pro nastavení další operace...
    */
    private void reset()
    {
        // phase is not reset here; every path that reaches reset has already set phase back to 0,
        // and clear sets it itself.
        value = 0;
        node = null;
        locatedNode = null;
        tempWhileDelete = null;
        rotate = 0;
        operation = 0;
        waiting = false;
        finish = false;
    }

    
    /** Metoda vrací hloubku stromu.
    */
    public int getDepth()
    {
        // Returns the largest getDepth(root) found among the nodes visited, or 0 for an empty
        // tree; the layout and panel size are both computed from it.
        int depth = 0;
        
        for (BinaryNode p = root; p != null; p = p.getSucc(0))
        {
            int temp = p.getDepth(root);
            
            if (temp > depth) depth = temp;
        }
        
        return depth;
    }
    
    
    /** Metoda isOperationNull().
    */
    public boolean isOperationNull()
    {
        if (operation == 0 )            return true;
        
        return false;
    }
    

    /** Metoda isTreeAnimate().
    */
    public boolean isTreeAnimate()
    {
        // True while node or any tree node is still moving; the operation animators use this to
        // wait before their next step.
        if (node != null && node.isAnimate())   return true;
        
        for (BinaryNode p = root; p != null; p = p.getSucc(0))
        {
            if (p.isAnimate())  return true;
        }

        return false;
    }
    
    
    /** Metoda zjistí, zda animace běží plynule (ne po krocích).
    */
    public boolean isContinuous()
    {
        return continuous;
    }
    

    /** Metoda zjistí, zda animace čeká na další krok.
    */
    public boolean isWaiting()
    {
        return waiting;
    }
    

    /** Metoda pustí další krok krokované animace.
    */
    public void sendStepSignal()
    {
        // A step signal is ignored in continuous mode, while paused, or when no step is pending,
        // so extra clicks do not queue.
        if (continuous || paused || !waiting)   return;
        
        waiting = false;
    }


    /** Metoda nastaví plynulý nebo krokovaný režim animace.
    */
    public void setAnimateMode(boolean continuous)
    {
        this.continuous = continuous;
        // Clearing waiting on a mode switch keeps a pending step from blocking a continuous run.
        this.waiting = false;
    }


    /** Metoda pro vraceni barvy pozadí.
    */   
    public Color getBackgroundColor()
    {
        return bgColor;
    }


    /** Metoda pro nastaveni nove barvy pozadí.
    */
    public void setBackgroundColor(Color color)
    {
        bgColor = color;
    }


    /** Metoda pro zjištění, zda animace je pauznuta.
    */
    public boolean isPaused() 
    {
        return paused;
    }
    

    /** Metoda přepíná pozastavení animace.
    */
    public void togglePause()
    {
        paused = !paused;
    }


    /** Metoda, která ukončí probíhající operace.
    */
    public void finish()
    {
        // The flag stays set until reset or the next search, insert or delete clears it; each tick
        // still advances just one step.
        finish = true;
    }


    /** Metoda clear(), která zruší obsah předchozí struktury.
    */
    public synchronized void clear()
    {
        // Drops the whole tree and any running operation; a node still falling remains in
        // deletedNode until it lands.
        phase = 0;
        reset();
        root = null;
    }
    
    
    // ---------------------------------------------------------------------------------------------
    

    /** Metoda vrací rychlost animace.
    */
    public int getSpeed()
    {
        return speed;
    }

    
    /** Metoda, která resetuje speed.
    */
    public void resetSpeed()
    {
        speed = 10;
    }
    
    
    /** Metoda zvýší rychlost; vrací false, je-li už maximální.
    */
    public boolean increaseSpeed()
    {
        // Speed stays between 5 and 15 because only these methods change it, one unit at a time,
        // from the default 10.
        if (speed == 15)    return false;

        speed++;
        
        return true;
    }
    

    /** Metoda sníží rychlost; vrací false, je-li už minimální.
    */
    public boolean decreaseSpeed()
    {
        if (speed == 5)     return false;
        
        speed--;
        
        return true;
    }
    

    // ---------------------------------------------------------------------------------------------
        

    /** Metoda vrací vodorovnou mezeru mezi uzly.
    */
    public int getHSpace()
    {
        return hSpace;
    }
    

    /** Metoda, která resetuje horizontal space.
    */
    public void resetHSpace()
    {
        hSpace = 15;
    }

    
    /** Metoda zvětší vodorovnou mezeru; vrací false, je-li už maximální.
    */
    public boolean increaseHSpace()
    {
        // hSpace stays between 10 and 20, default 15.
        if (hSpace == 20)    return false;

        hSpace++;
        
        return true;
    }
    

    /** Metoda zmenší vodorovnou mezeru; vrací false, je-li už minimální.
    */
    public boolean decreaseHSpace()
    {
        if (hSpace == 10)     return false;
        
        hSpace--;
        
        return true;
    }
    
    
    // ---------------------------------------------------------------------------------------------
    

    /** Metoda vrací svislou mezeru mezi uzly.
    */
    public int getVSpace()
    {
        return vSpace;
    }
    
    
    /** Metoda, která resetuje vertical space.
    */
    public void resetVSpace()
    {
        vSpace = 45;
    }
    

    /** Metoda zvětší svislou mezeru; vrací false, je-li už maximální.
    */
    public boolean increaseVSpace()
    {
        // vSpace stays between 35 and 55, default 45.
        if (vSpace == 55)    return false;

        vSpace++;
        
        return true;
    }
    

    /** Metoda zmenší svislou mezeru; vrací false, je-li už minimální.
    */
    public boolean decreaseVSpace()
    {
        if (vSpace == 35)     return false;
        
        vSpace--;
        
        return true;
    }


    // ---------------------------------------------------------------------------------------------


    /** Metoda spustí hledání; vrací false, probíhá-li jiná operace.
    */
    public synchronized boolean search(int value)
    {
        // Only one operation runs at a time; the caller learns of a refusal from the false result.
        if (operation != 0)     return false;
    
        finish = false;
        this.value = value;
        operation = 2;

        return true;
    }


    /** Metoda spustí vkládání; vrací false, probíhá-li jiná operace.
    */
    public synchronized boolean insert(int value)
    {
        if (operation != 0)     return false;
        
        finish = false;
        this.value = value;
        operation = 3;

        return true;
    }


    /** Metoda spustí mazání; vrací false, probíhá-li jiná operace.
    */    
    public synchronized boolean delete(int value)
    {
        if (operation != 0)     return false;
        
        finish = false;
        this.value = value;
        operation = 4;

        return true;
    }


        
    // ---------------------------------------------------------------------------------------------


    @Override
    public Dimension getPreferredSize()
    {
        // The returned size is the field updated by paintComponent, so it grows with the tree.
        return size;
    }
    

    /**
     * Reports the same size as the preferred size, so a layout cannot shrink the panel below the
     * tree's drawing.
     */
    @Override
    public Dimension getMinimumSize()
    {
        return size;
    }
    
    
    /** Metoda přizpůsobí velikost panelu stromu a vykreslí jej přes obrázek v paměti.
    */
    @Override
    protected void paintComponent(Graphics g)
    {
      
        int depth;
        // The depth is read under the lock because the animation thread rewires the tree inside
        // synchronized methods.
        synchronized (this) { depth = getDepth(); }

        // Width gives each leaf slot 2 × hSpace; for depth 3 and hSpace 15 that is 8 × 15 × 2 =
        // 240 pixels. Height is (3 + 1) × 45 + 40 = 220 with the default vSpace.
        int width = (int) Math.pow(2, depth) * hSpace * 2;
        int height = (depth + 1) * vSpace + 40; 

        // The panel is never narrower than its parent, so a small tree stays centred in the
        // visible area.
        if (getWidth() != width)
        {
            int w = getParent().getWidth();

            if (w > width)      setSize(w, getHeight());
            else                setSize(width, getHeight());
        }
        
        if (getHeight() != height)
        {
            int h = getParent().getHeight();

            if (h > height)     setSize(getWidth(), h);
            else                setSize(getWidth(), height);
        }

        // The buffer is rebuilt only when the size actually changed; on the first paint size is 0
        // by 0, so one is always created.
        if (!getSize().equals(size))
        {
            size = getSize();
            image = createImage(getWidth(), getHeight());
            imageGraphics = image.getGraphics();
        }

        // Drawing reads node positions that the animation thread changes, so it holds the same
        // lock as animate().
        synchronized (this) { drawTree(); }
        g.drawImage(image, 0, 0, null);
    }

    
    /** Metoda drawTree() vykreslí hrany a uzly stromu.
    */
    private void drawTree() 
    {
        imageGraphics.setColor(bgColor);
        imageGraphics.fillRect(0, 0, getWidth(), getHeight());

        imageGraphics.setColor(Color.BLACK);
        
        if (root != null)
        {
            // A line from the top centre to the root marks the tree's entry point.
            imageGraphics.drawLine(getWidth() / 2, 0, root.getPositionX(), root.getPositionY());
            // Edges are drawn from each child to its parent, starting at getFirst(2) and stopping
            // when getSucc(2) returns root.
            for (BinaryNode p = root.getFirst(2); p != root; p = p.getSucc(2))
            {
                imageGraphics.drawLine(p.getPositionX(), p.getPositionY(), p.getParent().getPositionX(), p.getParent().getPositionY());
            }           
        }

        // Nodes are drawn after all edges, so node images cover the line ends.
        for (BinaryNode p = root; p != null; p = p.getSucc(0))
        {
            drawNode(p, 0);            
        }

        // The falling node, the splaying node and the locator are drawn last, so they appear above
        // the tree.
        if (deletedNode != null)                    drawNode(deletedNode, 1);
        if (node != null)    
        {
            // During splay, node is a real tree node and is drawn again in the splay style over
            // its normal image; otherwise it is the locator.
            if (operation == 1)                         drawNode(node, 2);
            else if (continuous && !paused)             drawLocator(node, 3);
            else                                        drawLocator(node, 4);
        }
    }

   
    /** Metoda pro kreslení lokátoru (hodnota je vypsána nad ním).
    */
    private void drawLocator(BinaryNode node, int op)
    {
        String tempStr = Integer.toString(node.getValue());
        int x = node.getPositionX();
        int y = node.getPositionY();

        int stringWidth = imageGraphics.getFontMetrics().stringWidth(tempStr);
        int stringHeight = imageGraphics.getFontMetrics().getHeight();
        int stringAscent = imageGraphics.getFontMetrics().getAscent();

        // The locator image is drawn with an 18-pixel offset instead of drawNode's 13.
        imageGraphics.drawImage(nodeImage[op], x - 18, y - 18, null);

        imageGraphics.setColor(Color.RED);
        // The value is drawn in red, centred horizontally and placed 26 pixels above the locator's
        // centre so it stays readable over the node underneath.
        imageGraphics.drawString(tempStr, x - stringWidth / 2, y + stringAscent - stringHeight / 2 - 26);
        imageGraphics.setColor(Color.BLACK);
    }


    /** Metoda pro samotnou obsluhu kreslení uzlu.
    */
    private void drawNode(BinaryNode node, int op)
    {
        String tempStr = Integer.toString(node.getValue());
        int x = node.getPositionX();
        int y = node.getPositionY();

        int stringWidth = imageGraphics.getFontMetrics().stringWidth(tempStr);
        int stringHeight = imageGraphics.getFontMetrics().getHeight();
        int stringAscent = imageGraphics.getFontMetrics().getAscent();

        // The image's top-left corner sits 13 pixels up and left of the position, and the text is
        // centred vertically on that point using ascent minus half the font height.
        imageGraphics.drawImage(nodeImage[op], x - 13, y - 13, null);
        imageGraphics.drawString(tempStr,x - stringWidth / 2, y + stringAscent - stringHeight / 2);
    }
}
