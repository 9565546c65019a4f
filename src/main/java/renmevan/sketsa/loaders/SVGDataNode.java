/*
 * Presents an SVG data object as a leaf node with a fixed image icon, exposing the object's cookie
 * lookup.
 */
package renmevan.sketsa.loaders;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;

public class SVGDataNode extends DataNode {

    private static final String ICON_BASE = "renmevan/sketsa/loaders/imageObject.png";

    public SVGDataNode(SVGDataObject obj) {
        super(obj, Children.LEAF, obj.getLookup());
        setIconBaseWithExtension(ICON_BASE);
    }

}
