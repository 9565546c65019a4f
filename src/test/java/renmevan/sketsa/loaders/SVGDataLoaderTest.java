/*
 * Writes a minimal SVG file to a temporary directory and checks that the data object found for it
 * is an SVGDataObject with an SVGDataNode and an open cookie.
 */
package renmevan.sketsa.loaders;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

import static org.junit.Assert.*;

/**
 * An .svg file is recognized through the module's registrations.
 */
public class SVGDataLoaderTest {

    @Test
    public void svgFileIsLoadedAsSVGDataObject() throws Exception {
        File dir = Files.createTempDirectory("svg").toFile();
        File file = new File(dir, "drawing.svg");
        Files.write(file.toPath(), "<svg xmlns=\"http://www.w3.org/2000/svg\"/>".getBytes("UTF-8"));

        // toFileObject expects a normalized file, hence the normalizeFile call.
        DataObject obj = DataObject.find(FileUtil.toFileObject(FileUtil.normalizeFile(file)));
        assertTrue(obj instanceof SVGDataObject);
        assertTrue(obj.getNodeDelegate() instanceof SVGDataNode);
        assertNotNull(obj.getLookup().lookup(OpenCookie.class));
    }
}
