package analise_dados;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;

public class Class_Save_Erros {
    
    /**
     * Grava uma linha por erro em erros.log (texto, pois o banco pode ser o que falhou): data e
     * hora, sistema, classe e erro.
     */
    public static void Save_Erros(String sistema, String classe, String erro){
        
        // The true flag appends to erros.log in the working directory, so each call adds one line
        // after the earlier ones.
        try (PrintWriter out = new PrintWriter(new FileWriter("erros.log", true))) {
            
            out.println(LocalDateTime.now() + " | " + sistema + " | " + classe + " | " + erro);
            
        } catch (IOException e) {
            
            // A failed write only reaches stderr; the caller is never told.
            System.err.println(e.toString());
            
        }
        
    }
    
}
