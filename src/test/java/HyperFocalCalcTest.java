/*
 * Runs the calculator MIDlet headless in MicroEmulator and checks its form, its calculation and
 * about alerts, and its exit command. Each test gets a fresh MIDlet from start(). Later steps use
 * waitFor to poll the display until the expected screen is current. showAndDismiss fires a command
 * against the form, reads the resulting alert, dismisses it and waits for the form again. calc
 * fills the focal length field and aperture group before firing the calc command.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.*;

/**
* Starts HyperFocalCalc in MicroEmulator, as the host does, and drives it by its own commands.
*/
public class HyperFocalCalcTest {
    private HyperFocalCalc midlet;
    
    /** Starts the MIDlet afresh and waits until the host shows its form. */
    @Before
    public void start() throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        // An in-memory record store keeps runs independent, and the system class loader makes the
        // MIDlet class the same one the test sees, so the cast below does not throw
        // ClassCastException.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "HyperFocalCalc"});
        midlet = (HyperFocalCalc) MIDletBridge.getCurrentMIDlet();
        waitFor(midlet.get_hyperFocalCalcform());
    }
    
    private void waitFor(Displayable displayable) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 100 && midlet.getDisplay().getCurrent() != displayable; i++) {
            Thread.sleep(50);
        }
        assertSame(displayable, midlet.getDisplay().getCurrent());
    }
    
    /** Shows an alert by the given command, dismisses it as its OK key does and returns its text. */
    private String showAndDismiss(javax.microedition.lcdui.Command command) throws InterruptedException {
        midlet.commandAction(command, midlet.get_hyperFocalCalcform());
        // Assumes the command has already made an Alert current by the time it returns.
        Alert alert = (Alert) midlet.getDisplay().getCurrent();
        // A null title concatenates as "null", which the empty-field test relies on.
        String text = alert.getTitle() + "\n" + alert.getString();
        // Dismisses through the emulator's display access, as a key press would, instead of
        // calling the MIDlet directly.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor(midlet.get_hyperFocalCalcform());
        return text;
    }
    
    private String calc(String focalLength, int apertureIndex) throws InterruptedException {
        midlet.get_focalLengthField().setString(focalLength);
        // Index 10 is f/2.8, the same choice the form starts with.
        midlet.get_apertureGroup().setSelectedIndex(apertureIndex, true);
        return showAndDismiss(midlet.get_calcCommand());
    }
    
    @Test
    public void startShowsTheForm() {
        Form form = (Form) midlet.getDisplay().getCurrent();
        assertEquals("Hyper Focal Calculator", form.getTitle());
        // 41 entries, indices 0 to 40, from f/1.0 to f/64.
        assertEquals(41, midlet.get_apertureGroup().size());
        assertEquals("f/1.0", midlet.get_apertureGroup().getString(0));
        assertEquals("f/64", midlet.get_apertureGroup().getString(40));
        assertEquals("f/2.8", midlet.get_apertureGroup().getString(midlet.get_apertureGroup().getSelectedIndex()));
        assertEquals("50", midlet.get_focalLengthField().getString());
    }
    
    @Test
    public void calcShowsHyperfocalAndNearLimit() throws InterruptedException {
        assertEquals("MHDC v. 0.01b\nFocal lens: 50mm\nAperture value = f/2.8\n\nHyperfocal: 46.7 m\nDoF near limit: 23.3 m",
                calc("50", 10));
        // 200*200*100000 passes int: 746547, plus 200 is 746747 mm.
        String tele = calc("200", 10);
        assertTrue(tele, tele.endsWith("Hyperfocal: 746.7 m\nDoF near limit: 373.3 m"));
    }
    
    @Test
    public void calcShowsAnErrorForAnEmptyFocalLength() throws InterruptedException {
        assertEquals("null\nEnter the focal length in mm as a whole number", calc("", 10));
    }
    
    @Test
    public void aboutShowsTheAboutText() throws InterruptedException {
        assertEquals("about\nMobile Hyperfocal Distance Calculator \nv. 0.01 (Canon EOS (1.6x))\n\nauthor: Alex Sample\n\nalex.sample@mail.example",
                showAndDismiss(midlet.get_helpCommand()));
    }
    
    @Test
    public void exitEndsTheMIDlet() {
        midlet.commandAction(midlet.get_exitCommand(), midlet.get_hyperFocalCalcform());
        // After exit the bridge hands control back to the launcher.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
