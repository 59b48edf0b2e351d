package basico;

/**
 * Byte-oriented symmetric shift cipher. DecriptSim undoes CriptSim only with the same key.
 */
public class Cripto {
    
    // Criptografia simétrica
    public static byte[] CriptSim (String dado, char key) {
        // Inicializações
        int c, kSom, kInc, kAtu,i;
        // One output byte per char, so a char above 255 loses its high bits.
        byte[] result = new byte[dado.length()];
        // Calculo as variáveis chaves (*** kSom deve ser menor que 31 e kInc menor que 16)
        kSom = key%16;                          // -> 0 a 15
        // A key below 256 keeps kInc under 16. For key 65, kSom is 1 and kInc is 4.
        kInc = key/16;
        // Percorro os caracteres realizando o deslocamento
        for (i=0;i < dado.length(); i++) {
            // O caracter atual como inteiro
            c = dado.charAt(i);
            // Aplico criptografia, somente se não estiver na escala de caracteres de controle
            if (c >= 32) {
                // The shift cycles with the position. With key 65 it is 5, 9, 13, 1 for i = 0..3,
                // and then repeats.
                kAtu = kSom + kInc*((i+1)%4);
                c += kAtu;
                // Overflow wraps back into 32..255, skipping control codes. For example, 256
                // becomes 32.
                if (c > 255) {c = c%255+31;}
            }
            // Redireciono o caracter criptografado ao result
            result[i] = (byte)c;
        }
        return result;
    }

    // Descriptografia simétrica
    public static String DecriptSim (byte[] dado, char key) {
        // Inicializações
        int c, kSom, kInc, kAtu;
        StringBuffer result = new StringBuffer();
        // Calculo as variáveis chaves
        kSom = key%16;                          // -> 0 a 15
        kInc = key/16;
        // Percorro os caracteres realizando o deslocamento inverso
        for (int i=0;i<dado.length;i++) {
            // O caracter atual (byte) deve ser do tipo int
            c = dado[i];
            // Java bytes are signed, so this restores the 0..255 value.
            if (c < 0) {c += 256;}
            // Só aplico criptografia, se não estiver na escala de caracteres de controle
            if (c >= 32) {
                kAtu = kSom + kInc*((i+1)%4);
                // A value at or below kAtu+31 must have wrapped during encryption, so it is moved
                // back above 255 before subtracting.
                if (c <= kAtu + 31) {c = c - 31 + 255;}
                c -= kAtu;
            }
            // Redireciono o caracter descriptografado ao result
            result.append((char) c);
        }
        return result.toString();
    }
}
