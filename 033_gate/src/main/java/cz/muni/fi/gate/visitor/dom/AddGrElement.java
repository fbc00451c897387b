package cz.muni.fi.gate.visitor.dom;

import cz.muni.fi.gate.RandomString;
import cz.muni.fi.gate.svg.GateSvgBean;
import cz.muni.fi.gate.visitor.AbstractVisitor;

import org.w3c.dom.Element;

/**
 * This class adds a new gr element to the DOM.
 * 
 */
public abstract class AddGrElement extends AbstractVisitor {
    /**
     * Never null after construction: either the given id or a value from
     * RandomString.getString(10).
     */
    protected String id;

    protected Element gRoot;

    /**
     * New gr element with the id.
     * 
     * @param id
     *            id or null for random
     */
    public AddGrElement(String id) {
        // random id
        this.id = (id == null ? RandomString.getString(10) : id);
    }

    /**
     * New gr element with the random id.
     */
    public AddGrElement() {
        this(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void visitDOMTree(final GateSvgBean svgBean) {
        // The graphical wrapper is found or created first, so the new element goes inside the
        // GATE_GRAPHICAL_CONTENT g element rather than directly under the svg root.
        GetGraphicalSection gsVisitor = new GetGraphicalSection();
        gsVisitor.visitDOMTree(svgBean);

        this.gRoot = gsVisitor.getGRoot();
        // getGrElement is called inside the renderer's DOM change runnable, not on the calling
        // thread's own schedule.
        svgBean.getRenderer().changeDOM(new Runnable() {

            @Override
            public void run() {
                gRoot.appendChild(getGrElement(svgBean));
            }
        });

        // The graphic is followed by its semantic annotation; a null category makes
        // AddOwlIndividual throw IllegalArgumentException.
        AddOwlIndividual vis = new AddOwlIndividual(getSemanticCategory(svgBean));
        vis.visitDOMTree(svgBean);
    }

    /**
     * Get id of the object.
     * 
     * @return id of the object
     */
    public String getId() {
        return this.id;
    }

    /**
     * Subclass should implement this method and return gr element.
     * 
     * @param svgBean
     *            svg bean
     * @return gr element for the DOM tree
     */
    protected abstract Element getGrElement(GateSvgBean svgBean);

    /**
     * Subclass should implement this method and return semantic category
     * element.
     * 
     * @param svgBean
     *            svg bean
     * @return semantic category for the DOM tree
     */
    protected abstract Element getSemanticCategory(GateSvgBean svgBean);

}
