/*
 * Shows a Swing window whose text fields and checkbox start out holding Config's static values,
 * and runs the JSON generation from it. Either button copies every field back into Config and then
 * calls a no-argument Main method, so Config is the only channel between the form and Main.
 * Because of this, the values Main sees are the ones on screen at the moment of the click. start
 * builds and shows the window; the test calls it on the Swing event thread.
 */
package com.company;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// The window Main.main starts: its fields show Config's values and are copied back into Config before each run
class InputForm {
    /**
     * Closing this frame ends the JVM (set in start). The fields are package-private so that tests
     * can read them and click the buttons.
     */
    JFrame frame = new JFrame("DMD to JSON");
    /**
     * Each field is 30 columns wide. Its text is read only in Run, so edits take effect only when
     * a button is pressed.
     */
    JTextField sourceDMDFilePath = new JTextField(30);
    JTextField jsonFilesRootFolder = new JTextField(30);
    JTextField instanceURL = new JTextField(30);
    JTextField tenantid = new JTextField(30);
    JTextField baseDMDFile = new JTextField(30);
    JTextField damFile = new JTextField(30);
    JTextField damCustFile = new JTextField(30);
    JTextField taxonomyFile = new JTextField(30);
    JTextField refDataFile = new JTextField(30);
    JTextField govModelFile = new JTextField(30);
    JTextField workflowModelFile = new JTextField(30);
    JTextField authModelFile = new JTextField(30);
    JCheckBox generateSeedModels = new JCheckBox("Generate seed models");
    JButton generateButton = new JButton("Generate JSON");
    JButton loadButton = new JButton("Generate and load");
    /**
     * Starts as a single space rather than empty, so the label keeps a line of height when the
     * frame is packed.
     */
    JLabel status = new JLabel(" ");

    void start() {
        // GridLayout(0, 2) allows any number of rows with two columns. Each AddField call fills
        // one row with a label on the left and a field on the right.
        JPanel fields = new JPanel(new GridLayout(0, 2));
        AddField(fields, "DMD folder", sourceDMDFilePath, Config.sourceDMDFilePath);
        AddField(fields, "JSON folder", jsonFilesRootFolder, Config.jsonFilesRootFolder);
        AddField(fields, "Instance URL", instanceURL, Config.instanceURL);
        AddField(fields, "Tenant id", tenantid, Config.tenantid);
        AddField(fields, "Base DMD file", baseDMDFile, Config.baseDMDFile);
        AddField(fields, "DAM DMD file", damFile, Config.damFile);
        AddField(fields, "DAM customer DMD file", damCustFile, Config.damCustFile);
        AddField(fields, "Taxonomy DMD file", taxonomyFile, Config.taxonomyFile);
        AddField(fields, "Reference data DMD file", refDataFile, Config.refDataFile);
        AddField(fields, "Governance DMD file", govModelFile, Config.govModelFile);
        AddField(fields, "Workflow DMD file", workflowModelFile, Config.workflowModelFile);
        AddField(fields, "Authorization DMD file", authModelFile, Config.authModelFile);
        // The checkbox has no label beside it, so it takes the left cell of a last, half-filled
        // row.
        generateSeedModels.setSelected(Config.generateSeedModels);
        fields.add(generateSeedModels);

        JPanel buttons = new JPanel();
        buttons.add(generateButton);
        buttons.add(loadButton);
        // The listeners run on the event thread, so the window stays unresponsive until Main
        // returns.
        generateButton.addActionListener(e -> Run(false));
        loadButton.addActionListener(e -> Run(true));

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(buttons, BorderLayout.NORTH);
        bottom.add(status, BorderLayout.SOUTH);
        frame.add(fields, BorderLayout.CENTER);
        frame.add(bottom, BorderLayout.SOUTH);
        // Disposing the frame from code does not send a closing event, so it does not trigger this
        // exit.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Sets the text, then adds the label and the field in that order. The order keeps each label
     * in the left column of the grid.
     */
    private static void AddField(JPanel panel, String label, JTextField field, String value) {
        field.setText(value);
        panel.add(new JLabel(label));
        panel.add(field);
    }

    /**
     * Copies all twelve fields and the checkbox into Config before calling Main. The Main methods
     * take no arguments, so reversing the order would run on stale values.
     */
    private void Run(boolean load) {
        Config.sourceDMDFilePath = sourceDMDFilePath.getText();
        Config.jsonFilesRootFolder = jsonFilesRootFolder.getText();
        Config.instanceURL = instanceURL.getText();
        Config.tenantid = tenantid.getText();
        Config.baseDMDFile = baseDMDFile.getText();
        Config.damFile = damFile.getText();
        Config.damCustFile = damCustFile.getText();
        Config.taxonomyFile = taxonomyFile.getText();
        Config.refDataFile = refDataFile.getText();
        Config.govModelFile = govModelFile.getText();
        Config.workflowModelFile = workflowModelFile.getText();
        Config.authModelFile = authModelFile.getText();
        Config.generateSeedModels = generateSeedModels.isSelected();
        // Only IOException becomes an error message in the status label.
        try {
            if (load) {
                Main.ProcessDataModelAPIFromConfig();
            } else {
                Main.ProcessDataModelFromConfig();
            }
            status.setText("Done: JSON written to " + Config.jsonFilesRootFolder + (load ? " and loaded to " + Config.instanceURL : ""));
        } catch (IOException e) {
            status.setText("Error: " + e.getMessage());
        }
    }
}
