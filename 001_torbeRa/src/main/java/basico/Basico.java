package basico;

import java.io.File;

/**
 * Static helpers that validate and format text in the app's formats: comma as the decimal mark,
 * dates as dd/MM/yyyy and times as HH:mm or HH:mm:ss.
 */
public class Basico {

    // Verifica se conteudo do dado pertence ao dominio
    public static boolean ContidoNoDominio (String dado, String dominio) {
        int i, j;

        // An empty value is never inside a domain. A non-empty value fails when the domain is
        // empty. A null value throws.
        if (dado.equals("")) {return false;}

        //para cada caracter de dado devo procurá-lo no dominio
        for (i = 0; i < dado.length(); i++) {
           // procuro até achá-lo, ou não
           for (j = 0; (j < dominio.length()) && (dado.charAt(i) != dominio.charAt(j)); j++);
           //se não o achei, então existe um caracter que não pertence ao dominio
           if (j >= dominio.length()) {return false;}
        }
        return true;
    }

    // Verifica se dominio possui um caracter presente em dado
    public static boolean ContemDominio (String dado, String dominio) {
        int i, j;

        // True as soon as one character of dado appears in dominio. An empty dado, or an empty
        // dominio, gives false.
        if (!dado.equals("")) {
            for (i = 0; i < dado.length(); i++) {
                for (j = 0; j < dominio.length(); j++) {
                    if (dado.charAt(i) == dominio.charAt(j)) {return true;}
                }
            }
            return false;
        }
        return false;
    }

    // Verifica se um String é um número válido
    public static boolean IsStrNum (String dado, int casas) {
        int posVirg, l;

        // o num válido deve estar sem espaços antes ou depois
        String sDado = StrNull(dado).trim();
        l = sDado.length();

        // Verifico o formato da parte inteira (guardo posicao virgula)
        if (casas > 0) {
            // The shortest valid value has one sign or digit, a comma and casas digits. With casas
            // 2 that is 4 characters, as in "1,50".
            if (l < casas + 2) {return false;}
            // The comma must sit exactly casas characters from the end. For "12,50" with casas 2,
            // l is 5 and posVirg is 2.
            posVirg = l - casas - 1;
            if (sDado.charAt(posVirg) != ',') {return false;}
            // Verifico o formato da parte decimal
            if (!ContidoNoDominio(sDado.substring(posVirg + 1), "0123456789")) {return false;}
        }
        else {
            if (l == 0) {return false;}
            posVirg = l;
        }
        // Verifico o sinal
        if (!ContidoNoDominio(sDado.substring(0, 1),"+-0123456789")) {return false;}
        // Verifico a parte inteira
        if (posVirg > 1) {
            if (!ContidoNoDominio(sDado.substring(1, posVirg),"0123456789")) {return false;}
        }
        // Tudo ok
        return true;
    }

    // Verifica se um String é uma data válida
    public static boolean IsStrData (String dado) {
        // February allows 29 here. The leap rule below cuts it back to 28.
        final int diasMes[] = {31,29,31,30,31,30,31,31,30,31,30,31};
        int dia = 0, mes = 0, ano = 0;

        if (!dado.equals("") && dado.length() == 10 && dado.charAt(2) == '/' && dado.charAt(5) == '/') {
            // Verifico o formato
            if (IsStrNum(dado.substring(0,2),0)) {dia = Integer.parseInt(dado.substring(0,2));}
            if (IsStrNum(dado.substring(3,5),0)) {mes = Integer.parseInt(dado.substring(3,5));}
            if (IsStrNum(dado.substring(6),0)) {ano = Integer.parseInt(dado.substring(6));}
            if (ano > 0 && mes >= 1 && mes <= 12 && dia >= 1 && dia <= diasMes[mes - 1]) {
                // Para fevereiro, o ano é bissexto?
                if (mes == 2 && (ano%4 != 0 || ano%100 == 0 && ano%400 != 0)) {
                    if (dia <= 28) {return true;}
                }
                else {return true;}
            }
        }
        return false;
    }

    // Verifica se um String é uma hora válida
    public static boolean IsStrHora (String dado) {
        // Starting at -1 makes a field that is not numeric fail the range checks.
        int hor = -1, min = -1, seg = -1;

        if (!dado.equals("") && (dado.length() == 5 || dado.length() == 8) && dado.charAt(2) == ':') {
            // verifico o formato
            if (IsStrNum(dado.substring(0,2),0)) {hor = Integer.parseInt(dado.substring(0,2));}
            if (IsStrNum(dado.substring(3,5),0)) {min = Integer.parseInt(dado.substring(3,5));}
            if (hor >= 0 && hor <= 23 && min >= 0 && min <= 59) {
                  // The seconds field is checked only in the 8-character form HH:mm:ss.
                  if (dado.length() == 8) {
                      if (dado.charAt(5) == ':') {
                          if (IsStrNum(dado.substring(6,8),0)) {seg = Integer.parseInt(dado.substring(6,8));}
                          if (seg >= 0 && seg <= 59) {return true;}
                      }
                  }
                  else {return true;}
            }
        }
        return false;
    }

    // Verifica se um String é uma data + hora válida
    public static boolean IsStrDataHora (String dado) {
        if (!dado.equals("") && dado.length() >= 10) {
            if (IsStrData(dado.substring(0,10))) {
                if (dado.length() > 10) {
                    // After the date must come exactly one space and a time in either accepted
                    // form.
                    if (dado.charAt(10) == ' ' && IsStrHora(dado.substring(11))) {return true;}
                }
                else {return true;}
            }
        }
        return false;
    }

    // Rotina básica para validar um e-mail: deve possuir @ e . e não possuir caracteres inválidos
    public static boolean ValidaEMail (String eMail) {
        final String carProibidos = " ;,:/$!#%^&*()+[]{}|\\~`'\"";

        // Verificar existência de arroba e de ponto
        if (eMail.indexOf("@") < 0) {return false;}
        if (eMail.indexOf(".") < 0) {return false;}
        // Verificar se não possui caracteres inválidos
        if (ContemDominio(eMail, carProibidos)) {return false;}
        return true;
    }

    // Formata uma data para comparação
    public static String FmtDataCmp (String dado) {
        String result = "";

        if (dado.length() == 10) {
            // dd/MM/yyyy becomes yyyyMMdd, so plain string comparison follows the calendar. Any
            // other length gives "".
            result = dado.substring(6) + dado.substring(3,5) + dado.substring(0,2);
        }
        return result;
    }

    // Formata uma hora para comparação
    public static String FmtHoraCmp (String dado) {
        String result = "";

        // Results compare in time order only when both inputs have the same length, because "HHmm"
        // and "HHmmss" differ in size.
        if (dado.length() == 5) {result = dado.substring(0,2) + dado.substring(3,5);}
        if (dado.length() == 8) {result = dado.substring(0,2) + dado.substring(3,5) + dado.substring(6);}
        return result;
    }

    // Formata uma data+hora para comparação (comparação cronológica)
    public static String FmtDataHoraCmp (String dado) {
        String result = "";

        if (dado.length() >= 10) {
            result = FmtDataCmp(dado.substring(0,10));
            // Index 10 holds the separating space, so the time starts at 11.
            if (dado.length() > 11) {result += FmtHoraCmp(dado.substring(11));}
        }
        return result;
    }

    // Cria String a partir da repetição de um caracter n vezes
    public static String Repeat (char carac, int n) {
        String result = "";

        // Zero or a negative n gives "".
        for (int i=0; i < n; i++) {result += String.valueOf(carac);}
        return result;
    }

    // Retorna da direita para a esquerda n caracteres de um String
    public static String Right (String dado, int n) {
        String result = "";

        // Null, empty input or n <= 0 give "". An n past the length returns the whole string.
        if (dado != null && !dado.equals("") && n > 0) {
            if (n >= dado.length()) {result = dado;} else {result = dado.substring(dado.length() - n);}
        }
        return result;
    }

    // Evita que o programador trabalhe com strings null
    public static String StrNull (String dado) {
        if (dado == null) {return "";}
        //senão
        return dado;
    }

    // Centraliza conteúdo de um string na largura especificada
    public static String StrC (String dado, int larg) {
        String result = StrNull(dado);
        int comp = result.length();

        // A value that is too long keeps its rightmost larg characters.
        if (comp >= larg) {
            result = Right(result,larg);
        }
        else {
            // The odd leftover space goes to the right. "ab" at width 5 gets 1 space before it and
            // 2 after.
            result = Repeat(' ',(larg - comp) / 2) + result;
            result += Repeat(' ',larg - result.length());
        }
        return result;
    }

    // Alinha à direita o conteúdo de um string na largura especificada
    public static String StrD (String dado, int larg) {
        String result = StrNull(dado);
        int comp = result.length();


        // A value that is too long keeps its rightmost characters. One that is too short is padded
        // on the left.
        if (comp >= larg) {
            result = Right(result,larg);
        }
        else {
            result = Repeat(' ',larg - comp) + result;
        }
        return result;
    }

    // Alinha à esquerda o conteúdo de um string na largura especificada
    public static String StrE (String dado, int larg) {
        String result = StrNull(dado);
        int comp = result.length();

        // A value that is too long keeps its leftmost characters. One that is too short is padded
        // on the right.
        if (comp >= larg) {
            result = result.substring(0,larg);
        }
        else {
            result += Repeat(' ',larg - comp);
        }
        return result;
    }

    // Formata número em string
    public static String StrNum (String dado, int larg) {
        String result = StrNull(dado).trim();
        int comp = result.length();

        if (comp >= larg) {
            result = Right(result,larg);
        }
        else {
            // Zero-fills on the left after trimming: "7" at width 3 gives "007".
            result = Repeat('0',larg - comp) + result;
        }
        return result;
    }


    // Retorna um path normalizado final
    public static String NormPath (String path,String sep) {
        //Inicializações
        String result = "";

        //validação
        if (path.equals("")) {return "";}
        //Marco no final a barra para o Sistema
        if (path.substring(path.length() - 1).equals(sep)) {
             result = path;
        }
        else {
           result = path + sep;
        }
        return result;
    }
    
    // Retorna o separador de diretórios default utilizado pelo sistema da máquina virtual
    public static String getSepSis () {
        // Utilizo a System de Java
        return System.getProperty("file.separator");
    }

    // Verifica existência de um determinado arquivo
    public static boolean ExisteArq (String nomArq) {
        // Utilizo inicialização de um objeto File do pacote java.io
        File f = new File(nomArq);
        // O File possui um método exists() para verificar a existência do objeto
        return f.exists();
    }   	

    // Executa um comando de linha (shell)
	public static Process Exec (String cmd) {
		try {
			// Tento executar utilizando o Runtime do Java
			return Runtime.getRuntime().exec(cmd);
		}
		catch (Exception e) {
			// Se algo der errado retorno nulo
			return null;
		}
	}
}
