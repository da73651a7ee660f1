import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
* This class implements a MIDlet that is deployed as a form.
*/
public class HyperFocalCalc extends javax.microedition.midlet.MIDlet implements javax.microedition.lcdui.CommandListener {
    private Form hyperFocalCalcform;
    private Alert resultAlert;
    private Command calcCommand;
    private Command exitCommand;
    private TextField focalLengthField;
    private ChoiceGroup apertureGroup;
    private Command helpCommand;
    private Alert aboutAlert;
    
    /** The HyperFocalCalc constructor */
    public HyperFocalCalc() {
        initialize();
    }
    
    /** This method handles events for the MIDlet. 
     * @param command The command object coming from the system
     * @param displayable The Displayable object requesting command handling
     */
    public void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable displayable) {
        // Only commands from the main form are handled; the alerts register no commands of their
        // own here.
        if (displayable == hyperFocalCalcform) {
            if (command == calcCommand) {
                // Clearing the cached alert forces get_resultAlert to rebuild it from the current
                // field and selection, so each calc shows fresh results.
                resultAlert = null;
                // The form is given as the next screen, so dismissing the result alert returns to
                // the input form.
                getDisplay().setCurrent(get_resultAlert(), get_hyperFocalCalcform());
            } else if (command == exitCommand) {
                exitMIDlet();
            } else if (command == helpCommand) {
                getDisplay().setCurrent(get_aboutAlert(), get_hyperFocalCalcform());
            }
        }
        
    }
    
    /** Shows the main form. */
    private void initialize() {
        getDisplay().setCurrent(get_hyperFocalCalcform());
    }
    
    /** Returns an initiliazed instance of display.
     * @return the initialized instance of display
     */
    public javax.microedition.lcdui.Display getDisplay() {
        return javax.microedition.lcdui.Display.getDisplay(this);
    }
    
    /** Exits MIDlet. */
    public void exitMIDlet() {
        // The screen is cleared and destroyApp runs before notifyDestroyed tells the system the
        // MIDlet has ended.
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /** Returns an initiliazed instance of hyperFocalCalcform component.
     * @return the initialized component instance
     */
    public Form get_hyperFocalCalcform() {
        if (hyperFocalCalcform == null) {
            hyperFocalCalcform = new Form("Hyper Focal Calculator", new Item[] {
                get_apertureGroup(),
                get_focalLengthField()
            });
            hyperFocalCalcform.addCommand(get_calcCommand());
            hyperFocalCalcform.addCommand(get_exitCommand());
            hyperFocalCalcform.addCommand(get_helpCommand());
            hyperFocalCalcform.setCommandListener(this);
        }
        return hyperFocalCalcform;
    }
    
    /** Returns an initiliazed instance of resultAlert component.
     * @return the initialized component instance
     */
    public Alert get_resultAlert() {
        if (resultAlert == null) {
            int tfav[] = {100,  118,   141,  158,  168,  178, 200,  224, 237, 251, 
                        282, 317,  336,  356,  400,  448,  475, 503, 565, 634,
                        672, 712,  800,  897,  951,  1007, 1131,1269,1345, 1425, 
                        1600, 1795, 1902, 2015, 2262, 2539, 2690, 2850, 3200,
                        4525, 6400};// all trueFavs are*100
            int focallength;//focal length
            try {
                focallength = Integer.parseInt(get_focalLengthField().getString());
            } catch (NumberFormatException e) {
                // The field accepts any text, so empty or non-numeric input gets an error alert
                // in place of the result.
                Alert error = new Alert(null, "Enter the focal length in mm as a whole number", null, AlertType.ERROR);
                error.setTimeout(Alert.FOREVER);
                return error;
            }
            // tfav is indexed by the selected choice, so its 41 entries must stay in the same
            // order as the aperture labels.
            int ap = tfav[apertureGroup.getSelectedIndex()];//aperture value
            int hyperfocal;//result of work
            // The tfav values are f-numbers times 100, so this is H = f²/(N·0.019) + f in mm. For
            // 50 mm at f/2.8 (282), 250000000/5358 = 46659, plus 50 gives 46709 mm. The product
            // f*f*100000 is taken in long, as it passes int above 146 mm.
            hyperfocal = (int)((focallength*focallength*100000L)/(ap*19)+focallength);// in mm
            int nearLimit;
            // When the lens is focused at the hyperfocal distance, the near limit of depth of
            // field is half that distance.
            nearLimit = hyperfocal/2;
            // Integer division gives whole metres plus one truncated decimal digit, not a rounded
            // one: 46709 mm shows as "46.7 m" and 23354 mm as "23.3 m".
            String dialogtext="Focal lens: "+focallength+"mm" + "\nAperture value = " + apertureGroup.getString(apertureGroup.getSelectedIndex())+"\n\nHyperfocal: "+(hyperfocal/1000)+"."+((hyperfocal-(hyperfocal/1000)*1000)/100)+" m"+"\nDoF near limit: "+(nearLimit/1000)+"."+((nearLimit-(nearLimit/1000)*1000)/100)+" m";
            String dialogheader = "MHDC v. 0.01b";
            resultAlert = new Alert(dialogheader, dialogtext, null, AlertType.INFO);
            resultAlert.setTimeout(Alert.FOREVER);
        }
        return resultAlert;
    }
    
    /** Returns an initiliazed instance of calcCommand component.
     * @return the initialized component instance
     */
    public Command get_calcCommand() {
        if (calcCommand == null) {
            calcCommand = new Command("calc", Command.OK, 1);
        }
        return calcCommand;
    }
    
    /** Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command get_exitCommand() {
        if (exitCommand == null) {
            exitCommand = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand;
    }
    
    /** Returns an initiliazed instance of focalLengthField component.
     * @return the initialized component instance
     */
    public TextField get_focalLengthField() {
        if (focalLengthField == null) {
            focalLengthField = new TextField("Enter focal lens\n", "50", 120, TextField.ANY);
        }
        return focalLengthField;
    }
    
    /** Returns an initiliazed instance of apertureGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_apertureGroup() {
        if (apertureGroup == null) {
            // Its labels are paired by position with the tfav table in get_resultAlert.
            apertureGroup = new ChoiceGroup("Select aperture value", Choice.EXCLUSIVE, new String[] {
            "f/1.0", "f/1.2", "f/1.4", "f/1.6", "f/1.7", 
            "f/1.8", "f/2", "f/2.2", "f/2.4", "f/2.5",
            "f/2.8", "f/3.2", "f/3.4", "f/3.6", "f/4",
            "f/4.5", "f/4.8", "f/5", "f/5.6", "f/6.4",
            "f/6.7", "f/7.1", "f/8", "f/9", "f/9.5",
            "f/10", "f/11", "f/12.7", "f/13.5", "f/14.3",
            "f/16", "f/18", "f/19", "f/20", "f/22", 
            "f/25", "f/27", "f/28", "f/32", "f/45", 
            "f/64"
            }, new Image[] {
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null,
                null
            });
            // Index 10 is "f/2.8", the default aperture.
            apertureGroup.setSelectedIndex(10, true);
        }
        return apertureGroup;
    }
    
    /** Returns an initiliazed instance of helpCommand component.
     * @return the initialized component instance
     */
    public Command get_helpCommand() {
        if (helpCommand == null) {
            helpCommand = new Command("about", Command.HELP, 1);
        }
        return helpCommand;
    }
    
    /** Returns an initiliazed instance of aboutAlert component.
     * @return the initialized component instance
     */
    public Alert get_aboutAlert() {
        if (aboutAlert == null) {
            aboutAlert = new Alert("about", "Mobile Hyperfocal Distance Calculator \nv. 0.01 (Canon EOS (1.6x))\n\nauthor: Alex Sample\n\nalex.sample@mail.example",
                    null, AlertType.INFO);
            aboutAlert.setTimeout(Alert.FOREVER);
        }
        return aboutAlert;
    }
    
    /** Called by the system to indicate that the application should enter the active state. */
    public void startApp() {
        
    }
    
    /** This method should free all shared resources currently held. */
    public void destroyApp(boolean unconditional) {
    }
    
    /** Called by the system to indicate that the application should enter the paused state. */
    public void pauseApp() {
    }
    
}
