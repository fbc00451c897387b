package cz.muni.fi.xdosoud.trees;

/**
 * Uzel binarniho stromu s podporou animace
 *
 */
public class BinaryNode {

    /**
     * The key is final, so reordering the tree means relinking nodes, as change() does, never
     * copying values.
     */
    private final int value;
    private BinaryNode parent;
    private BinaryNode left;
    private BinaryNode right;
    
    /**
     * position is where the node is drawn now. destination is where the animate methods move it.
     * The node counts as animating while the two differ.
     */
    private int positionX;
    private int positionY;
    private int destinationX;
    private int destinationY;
    private int velocityX;
    private int velocityY;
    
    /**
     * Vytvori novy uzel
     * @param value hodnota uzlu
     */
    public BinaryNode( int value ) {
        this( value, null, null, null );
    }
    
    /**
     * Vytvori novy uzel
     * @param value hodnota uzlu
     * @param parent odkaz na rodice uzlu
     */
    public BinaryNode( int value, BinaryNode parent ) { 
        this( value, parent, null, null );
    }
    
    /**
     * Vytvori novy uzel
     * @param value hodnota uzlu
     * @param parent odkaz na rodice uzlu
     * @param left odkaz na leveho syna uzlu
     * @param right odkaz na praveho syna uzlu
     */
    public BinaryNode( int value, BinaryNode parent, 
            BinaryNode left, BinaryNode right ) 
    {
        this.value = value;
        this.parent = parent;
        this.left = left;
        this.right = right;
    }
    
    /**
     * Zamena uzlu
     * @param node uzel, za ktery se ma zamenit
     * @return true, pokud k zamene doslo
     */
    public boolean change( BinaryNode node ) {
        BinaryNode L, R, P, NL, NR, NP;
        int b1, b2;
        
        if ( node == null ) {
            return false;
        }
        
        L = this.left;
        R = this.right; 
        P = this.parent;
        NL = node.getLeft();
        NR = node.getRight();
        NP = node.getParent();
        
        try {
            
            // Both sides are read before any link is rewritten, because getChildhood depends on
            // the parent links. A ChildhoodException here therefore leaves both nodes unchanged.
            b1 = this.getChildhood();
            b2 = node.getChildhood();
            
            // This node takes node's place under node's parent. A root (b2 == 0) has no parent
            // link to set. A root reference kept outside the nodes is not updated here.
            this.parent = swapped( NP, node );
            if ( this.parent != null ) {
                if ( b2 == -1 ) {
                     this.parent.setLeft( this );
                } else if ( b2 == 1 ) {
                    this.parent.setRight( this );
                }
            }

            // node takes this node's old place, using P and b1 saved before the links changed.
            node.setParent( swapped( P, node ) );
            if ( node.getParent() != null ) {
                if ( b1 == -1 ) {
                    node.getParent().setLeft( node );
                } else if ( b1 == 1 ) {
                    node.getParent().setRight( node );
                }
            }

            // Children are exchanged in pairs, and each moved child's parent link is repointed so
            // that parent and child links agree.
            this.left = swapped( NL, node );
            if ( this.left != null ) {
                this.left.setParent( this );
            }
            
            node.setLeft( swapped( L, node ) );
            if ( node.getLeft() != null ) {
                node.getLeft().setParent( node );
            }

            this.right = swapped( NR, node );
            if ( this.right != null ) {
                this.right.setParent( this );
            }
            
            node.setRight( swapped( R, node ) );
            if ( node.getRight() != null ) {
                node.getRight().setParent( node );
            }

            // Only destinations are exchanged, not positions. Both nodes become animatable and
            // travel to each other's drawn spot.
            setDestination( node.getPositionX(), node.getPositionY() );
            node.setDestination( this.getPositionX(), this.getPositionY() );

        } catch (ChildhoodException e) {
            return false;
        }

        return true;
    }

    /**
     * Maps a link of the exchanged pair to the node that holds that place after the exchange.
     */
    private BinaryNode swapped( BinaryNode x, BinaryNode node ) {
        return x == this ? node : ( x == node ? this : x );
    }
    
    /**
     * Zjisti, zda je uzel levym nebo pravym synem sveho rodice
     * @return -1 pokud je levym synem rodice, 1 pokud je pravym synem rodice,
     * 0 pokud je korenem stromu
     * @throws ChildhoodException neni nalezen rodic ani korenem
     */
    public int getChildhood() throws ChildhoodException {
        // Comparison is by identity. The exception means the parent does not link back to this
        // node.
        if ( parent == null ) {
            return 0;
        } else if ( parent.getLeft() == this ) {
            return -1;
        } else if ( parent.getRight() == this ) {
            return 1;
        }

        throw new ChildhoodException();
    }
    
    /**
     * Nastavi rodice uzlu
     * @param parent odkaz na rodice uzlu
     */
    public void setParent( BinaryNode parent ) { 
        this.parent = parent;
    }
    
    /**
     * Nastavi leveho syna uzlu
     * @param left odkaz na syna uzlu
     */
    public void setLeft( BinaryNode left ) { 
        this.left = left;
    }
    
    /**
     * Nastavi praveho syna uzlu
     * @param right odkaz na syna uzlu
     */
    public void setRight( BinaryNode right ) {
        this.right = right;
    }
    
    /**
     * Nastavi potomky uzlu
     * @param left odkaz na leveho syna uzlu
     * @param right odkaz na praveho syna uzlu
     */
    public void setChildren( BinaryNode left, BinaryNode right ) { 
        // The children's parent links are not updated here.
        this.left = left;
        this.right = right;
    }
    
    /**
     * Nastavi pozici zobrazeneho uzlu
     * @param positionX x-ova pozice uzlu
     * @param positionY y-ova pozice uzlu
     */
    public void setPosition( int positionX, int positionY ) {
        this.positionX = positionX;
        this.positionY = positionY;
    }
    
    /**
     * Nastavi cil, kam se ma uzel dopravit
     * @param destinationX x-ova pozice uzlu
     * @param destinationY y-ova pozice uzlu
     */
    public void setDestination( int destinationX, int destinationY ) {
        this.destinationX = destinationX;
        this.destinationY = destinationY;
    }
    
    /**
     * Ziska rodice uzlu
     * @return odkaz na rodice uzlu
     */
    public BinaryNode getParent() {
        return parent;
    }
    
    /**
     * Ziska leveho syna uzlu
     * @return odkaz na leveho syna uzlu
     */
    public BinaryNode getLeft() {
    	return left;
    }
    
    /**
     * Ziska praveho syna uzlu
     * @return odkaz na praveho syna uzlu
     */
    public BinaryNode getRight() {
        return right;
    }
    
    /**
     * Ziska hodnotu uzlu
     * @return hodnota uzlu
     */
    public int getValue() {
        return value;
    }
    
    /**
     * Ziska x-ovou pozici uzlu
     * @return x-ova pozice uzlu
     */
    public int getPositionX() {
        return positionX;
    }
    
    /**
     * Ziska y-ovou pozici uzlu
     * @return y-ova pozice uzlu
     */
    public int getPositionY() {
        return positionY;
    }
    
    /**
     * Ziska cil (x-ovou pozici)
     * @return cilova x-ova pozice uzlu
     */
    public int getDestinationX() {
        return destinationX;
    }
    
    /**
     * Ziska cil (y-ovou pozici)
     * @return cilova y-ova pozice uzlu
     */
    public int getDestinationY() {
        return destinationY;
    }
    
    /**
     * Ziska x-ovou hodnotu rychlosti uzlu
     * @return x-ova hodnota rychlosti uzlu
     */
    public int getVelocityX() {
        return velocityX;
    }
    
    /**
     * Ziska y-ovou hodnotu rychlosti uzlu
     * @return y-ova hodnota rychlosti uzlu
     */
    public int getVelocityY() {
        return velocityY;
    }
    
    /**
     * Zjisti hloubku uzlu (jeho vzdalenost od zadaneho uzlu v pocet rodicu)
     * @param node zadany uzel
     * @return vzdalenost uzlu od zadaneho uzlu
     */
    public int getDepth( BinaryNode node ) {
        // Counts parent steps from this up to node. Example: grandparent gives 2, the node itself
        // gives 0. Returns -1 when node is null or not an ancestor.
        BinaryNode tempNode;
        int result = 0;

        if ( node == null ) {
            return -1;
        }

        tempNode = this;
        while ( tempNode != node ) {
        	tempNode = tempNode.getParent();
            result++;

            if ( tempNode == null ) {
                return -1;
            }
        }

        return result;
    }
    
    /**
     * Vrati nejlevejsi uzel ze stromu 
     * @return nejlevejsi uzel v podstromu
     */
    public BinaryNode getLeftmost() {
    	BinaryNode tempNode;
        
    	// Walks left until there is no left child. In a search tree this is the smallest key of
    	// the subtree.
    	for ( tempNode = this; tempNode.getLeft() != null; ) {
            tempNode = tempNode.getLeft();
        }
        
    	return tempNode;
    }
    
    /**
     * Vrati nejpravejsi uzel ze stromu
     * @return nejpravejsi uzel v podstromu
     */
    public BinaryNode getRightmost() {
    	BinaryNode tempNode;
        
        for ( tempNode = this; tempNode.getRight() != null; ) {
            tempNode = tempNode.getRight();
        }
        
        return tempNode;
    }
    
    
    /**
     * Vrati prvni navstivenou hodnotu ze stromu (rekurzivnim navstevovnim)
     * @param order typ prohledavani: Constant.PREORDER, Constant.INORDER, 
     * Constant.POSTORDER
     * @return uzel, pokud je nalezen, jinak null
     */    
    public BinaryNode getFirst( int order ) {
        BinaryNode firstNode = null;

        // Covers only the subtree rooted here. An unknown order value returns null.
        switch (order) {
            case Constant.PREORDER: {
                firstNode = this;
                break;
            }
            case Constant.INORDER: {
                for ( firstNode = this; firstNode.getLeft() != null; ) {
                	firstNode = firstNode.getLeft();
                }
                break;
            }
            case Constant.POSTORDER: {
                BinaryNode tempNode = null;
                
                // Descends preferring left, taking right only when left is missing, until a leaf.
                // That leaf is visited first in postorder.
                for ( firstNode = this; firstNode.getLeft() != null 
                        || firstNode.getRight() != null; )
                {
                    tempNode = null;
                    if ( firstNode.getLeft() != null ) {
                    	tempNode = firstNode.getLeft();
                    } else if ( firstNode.getRight() != null ) {
                    	tempNode = firstNode.getRight();
                    }
                    
                    firstNode = tempNode;
                }
                break;
            }
        }

        return firstNode;
    }
    
    /**
     * Vrati posledni navstivenou hodnotu ze stromu (rekurzivnim navstevovnim)
     * @param order typ prohledavani: Constant.PREORDER, Constant.INORDER, 
     * Constant.POSTORDER
     * @return uzel, pokud je nalezen, jinak null
     */        
    public BinaryNode getLast( int order ) {
        BinaryNode lastNode = null;

        switch (order) {
            case Constant.PREORDER: {
                // Mirror of the postorder case: descends preferring right until a leaf, which
                // preorder visits last.
                for ( lastNode = this; lastNode.getRight() != null 
                            || lastNode.getLeft() != null;) 
                {
                    if ( lastNode.getRight() != null ) {
                    	lastNode = lastNode.getRight();
                    } else if ( lastNode.getLeft() != null ) {
                    	lastNode = lastNode.getLeft();
                    }
                }
                break;
            }
            case Constant.INORDER: {
                for ( lastNode = this; lastNode.getRight() != null; ) {
                	lastNode = lastNode.getRight();
                }
                break;
            }
            case Constant.POSTORDER: {
                lastNode = this;
                break;
            }
        }

        return lastNode;
    }
    
    /**
     * Vrati predchozi navstivenou hodnotu ze stromu dle zadaneho typu navstevy
     * @param order typ prohledavani: Constant.PREORDER, Constant.INORDER, 
     * Constant.POSTORDER
     * @return uzel, pokud je nalezen, jinak null
     */        
    public BinaryNode getPred( int order ) {
        BinaryNode predNode = null;

        switch (order) {
            case Constant.PREORDER: {
               	// The root has no preorder predecessor. A right child with a left sibling follows
               	// the last preorder node of that sibling's subtree. Otherwise the parent comes
               	// just before.
               	predNode = parent;
                if ( predNode == null ) {
                    break;
                }
                
                if ( predNode.getLeft() != null && this != predNode.getLeft() ) {
                	predNode = predNode.getLeft().getLast( order );
                }
 
                break;
            }
            case Constant.INORDER: {
            	BinaryNode node, tempNode;
                predNode = null;
                node = this;

                // With a left subtree, its rightmost node comes just before. Otherwise climb while
                // coming from a left child. The first ancestor reached from the right is the
                // answer, and null means this is the first node.
                if ( node.getLeft() != null ) {
                    predNode = node.getLeft().getLast( order );
                } else {
                    tempNode = node;
                    while ( ( predNode = node.getParent() ) != null 
                                && tempNode == predNode.getLeft() ) 
                    {
                        tempNode = predNode;
                        node = predNode;
                    }
                }
                break;
            }
            case Constant.POSTORDER: {
            	BinaryNode node, tempNode;
                predNode = null;
                node = this;

                // The last child visited in postorder is the right one, or the left if there is no
                // right. A leaf climbs to the first ancestor reached from its right side that has
                // a left child, and that left child is the answer. Reaching the root gives null.
                if ( node.getRight() != null ) {
                    predNode = node.getRight();
                } else if ( node.getLeft() != null ) {
                    predNode = node.getLeft();
                } else {
                    tempNode = node;
                    while ( ( predNode = node.getParent() ) != null 
                            && ( predNode.getLeft() == null 
                            || tempNode == predNode.getLeft() ) ) 
                    {
                        tempNode = predNode;
                        node = predNode;
                    }

                    if (predNode != null) {
                        predNode = predNode.getLeft();
                    }
                }
                break;
            }
        }

        return predNode;
    }
    
    /**
     * Vrati dalsi navstivenou hodnotu ze stromu (rekurzivnim navstevovnim)
     * @param order typ prohledavani: Constant.PREORDER, Constant.INORDER, 
     * Constant.POSTORDER
     * @return uzel, pokud je nalezen, jinak null
     */        
    public BinaryNode getSucc( int order ) {
        BinaryNode succNode = null;

        switch (order) {
            case Constant.PREORDER: {
            	BinaryNode node, tempNode;
                succNode = null;
                node = this;

                // Preorder visits left before right. A leaf climbs until it comes from the left
                // child of an ancestor that has a right child; that right child is next. Reaching
                // the root gives null.
                if ( node.getLeft() != null ) {
                    succNode = node.getLeft();
                } else if ( node.getRight() != null ) {
                    succNode = node.getRight();
                } else {
                    tempNode = node;
                    while ( ( succNode = node.getParent() ) != null 
                            && ( tempNode != succNode.getLeft() 
                            || succNode.getRight() == null ) ) 
                    {
                        tempNode = succNode;
                        node = succNode;
                    }

                    if (succNode != null) {
                        succNode = succNode.getRight();
                    }
                }
                break;
            }
            case Constant.INORDER: {
            	BinaryNode node, tempNode;
                succNode = null;
                node = this;

                // With a right subtree, its leftmost node is next. Otherwise climb while coming
                // from a right child. null means this is the last node.
                if ( node.getRight() != null ) {
                	tempNode = node.getRight();
                    succNode = tempNode.getFirst( order );
                } else {
                    tempNode = node;
                    while ( ( succNode = node.getParent() ) != null 
                            && tempNode == succNode.getRight() ) 
                    {
                        tempNode = succNode;
                        node = succNode;
                    }
                }
                break;
            }
            case Constant.POSTORDER: {
                // The parent follows a node in postorder, unless this is a left child with a right
                // sibling; then the first postorder node of the sibling's subtree comes next.
                succNode = parent;
                if ( succNode == null ) {
                    break;
                }

                if ( this == succNode.getLeft() && succNode.getRight() != null ) {
                	succNode = succNode.getRight().getFirst( order );
                }
                break;
            }
        }

        return succNode;
    }
    
    /**
     * Zjisti, zda je uzel animovatelny
     * @return true, pokud je uzel animovatelny, jinak false
     */
    public boolean isAnimate() {
        return positionX != destinationX || positionY != destinationY;
    }
    
    /**
     * Nastavi novou pozici uzlu
     */
    public void animate() {
        int dx, dy;

        if ( isAnimate() == false ) {
            return;
        }

        // Each call covers half the remaining distance, truncated. Example from 0 to 10: positions
        // 5, 7, 8, 9, then snap to 10.
        dx = (destinationX - positionX) / 2;
        dy = (destinationY - positionY) / 2;

        // The snap happens only when both steps truncate to 0. An axis with a one-pixel gap waits
        // until the other axis is also that close.
        if (dx == 0 && dy == 0) {
            positionX = destinationX;
            positionY = destinationY;
            return;
        }

        positionX += dx;
        positionY += dy;
    }
    
    /**
     * Nastavi novou pozici uzlu s pouzitim zrychleni
     * @param speed rychlost animace
     */
    public void animate( int speed ) {
        int dx, dy;

        if ( speed == 0 ) {
            return;
        }

        if ( !isAnimate() ) {
            return;
        }

        // The step grows with speed. Example: distance 60 at speed 10 gives 60*10/2/15 = 20. At
        // MAX_SPEED the step is half the distance.
        dx = ((destinationX - positionX) * speed) / 2 / Constant.MAX_SPEED;
        dy = ((destinationY - positionY) * speed) / 2 / Constant.MAX_SPEED;

        // Each axis snaps to its destination on its own once its step truncates to 0. A speed of 0
        // never moves the node.
        if ( dx != 0 ) {
            positionX += dx;
        } else {
            positionX = destinationX;
        }

        if ( dy != 0 ) {
            positionY += dy;
        } else {
            positionY = destinationY;
        }
    }
    
    /**
     * Akceleruje a zastavuje zpomaleni pri animaci
     * @param speed rychlost animace
     */
    public void animateFallDown( int speed ) {
        int i;
        
        // Acceleration per call is speed/5, at least 1. Example: speed 10 gives velocities 2, 4, 6
        // and drops of 2, 6, 12 pixels in total.
        i = speed / 5;
        
        if ( i == 0 ) {
            i = 1;
        }

        velocityY += i;
        positionY += velocityY;

        // Movement is only downward. Overshooting, or starting below the destination, clamps to
        // destinationY and clears the velocity for the next fall.
        if ( positionY > destinationY ) {
            positionY = destinationY;
            velocityY = 0;
        }
    }
}
