package basico;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegLog {

    //Variáveis estáticas
    private static String arqLog;

    // Inicializa variável com o nome do arquivo de log
    public static void setArqLog (String nomeArq) {
        // -> Atribuo nome do arquivo ao arqLog.
        arqLog = nomeArq;
    }

    // Escreve no arquivo de log cadeia de caracteres específica precedida de data/hora e nome do usuário
    public static void write (String dado) {
        //Inicializações
        String s;

        // Formato data/hora
        Date today = new Date();
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        s = formatter.format(today) + "> ";

        // Obtenho o nome do usuário da propriedade do sistema
        if (! System.getProperty("user.name").trim().equals("")) {
            s += "[" + System.getProperty("user.name") + "] ";
        }

        // Acrescento o texto a ser registrado
        s += dado;

        //Escrita no arquivo
        // Opened in append mode on every call, so each write adds one line and closes the
        // file, also when the write fails.
        try (BufferedWriter oArq = new BufferedWriter(new FileWriter (arqLog,true))) {
            oArq.write(s, 0, s.length());
            oArq.newLine();
        }
        catch (Exception e) {
            // A write failure is only reported on the console and is never thrown to the caller.
            System.out.println("ERRO: Não foi possível escrever no arquivo de log.");
        }
    }
}
