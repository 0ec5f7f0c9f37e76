/*
 * Opens the form on the Swing event thread after Main's class has loaded, and checks that the
 * fields show Config's values. It then points the fields at a temporary base workbook and clicks
 * generate. It finally checks the written file and the status text.
 */
package com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InputFormTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void windowShowsConfigAndGeneratesJSON() throws Exception {
        Class.forName("com.company.Main"); // loads config.properties, as before Main.main runs
        File dmd = folder.newFolder("dmd");
        File json = new File(folder.getRoot(), "json");
        Workbooks.BaseDMD(dmd, "base.xlsx");
        InputForm form = new InputForm();
        SwingUtilities.invokeAndWait(form::start);
        try {
            assertTrue(form.frame.isShowing());
            assertEquals("dmd/", form.sourceDMDFilePath.getText());
            // These are the values the window shows from Config after Main is loaded.
            assertEquals("http://localhost:8085", form.instanceURL.getText());
            assertEquals("tenant1", form.tenantid.getText());

            // doClick runs the listener immediately on this thread, so when invokeAndWait returns
            // the run has already finished. The file and status checks can then follow directly.
            SwingUtilities.invokeAndWait(() -> {
                form.sourceDMDFilePath.setText(dmd + File.separator);
                form.jsonFilesRootFolder.setText(json + File.separator);
                form.baseDMDFile.setText("base.xlsx");
                form.generateButton.doClick();
            });

            assertTrue(new File(json, "13-entitymodels/07-attributeModel-product.json").isFile());
            assertTrue(form.status.getText().startsWith("Done"));
        } finally {
            // dispose sends no closing event, so the frame's exit-on-close setting does not stop
            // the test JVM.
            SwingUtilities.invokeAndWait(form.frame::dispose);
        }
    }
}
