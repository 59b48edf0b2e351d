/*
 * Opens a help window that shows the bundled /ajuda.htm page as read-only HTML in a scrolling
 * pane, with the ajuda.gif icon, 600 by 400 pixels and centered on the given parent, visible as
 * soon as it is built.
 */
package torbeRa;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class Ajuda extends JFrame {
    
    //Componentes
    private JEditorPane txtConteudo;

    public Ajuda (final Component pai) {
        // Chamo o contrutor da JFrame
        super("Ajuda GetHttp - CJDinfo");

        URL imgURL = getClass().getResource("/images/ajuda.gif");
        setIconImage(new ImageIcon(imgURL).getImage()); 

        //Constroi o htm
        URL txtURL = getClass().getResource("/ajuda.htm");
        // If the page cannot be loaded, the IOException path puts a text label in its place, so
        // the window still opens.
        try {
          txtConteudo = new JEditorPane(txtURL);
          txtConteudo.setEditable(false);
          txtConteudo.setContentType("text/html");
          JScrollPane panel = new JScrollPane(txtConteudo);
          getContentPane().add(panel);
        }
        catch (IOException e) {
          getContentPane().add(new JLabel("Não foi possível encontrar o conteúdo do Ajuda."));
        }
        // Closing disposes only this frame instead of ending the program.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(600,400);
        setLocationRelativeTo(pai);
        setVisible(true);
    }
}
