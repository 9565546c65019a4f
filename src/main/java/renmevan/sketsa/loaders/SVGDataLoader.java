package renmevan.sketsa.loaders;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;

/**
 * The SVGDataLoader class is a loader that loads SVG file data objects.
 */
public class SVGDataLoader extends UniFileLoader {

    /** MIME type of the files recognized by this loader */
    public static final String REQUIRED_MIME = "text/x-renmevan-sketsa";

    /**
     * Fixed so serialized loader state stays readable.
     */
    private static final long serialVersionUID = 1L;

    public SVGDataLoader() {
        // The data object class is given by name; the loader instantiates SVGDataObject in
        // createMultiObject.
        super("renmevan.sketsa.loaders.SVGDataObject");
    }

    /** Return loader name for presentation */
    protected String defaultDisplayName() {
        return NbBundle.getMessage(SVGDataLoader.class, "LBL_SVG_loader_name");
    }

    /** Create extension list*/
    @Override
    protected void initialize() {
        super.initialize();
        // Files are matched by MIME type, not by file extension.
        getExtensions().addMimeType(REQUIRED_MIME);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new SVGDataObject(primaryFile, this);
    }

    protected String actionsContext() {
        // Derived from the MIME type, e.g. "Loaders/text/x-renmevan-sketsa/Actions".
        return "Loaders/" + REQUIRED_MIME + "/Actions";
    }
}
