/*
 * Checks the connection helper both ways: a real connection must be valid, and a connection to
 * port 1 must throw HeadlessException and append one line to erros.log.
 */
package banco_de_dados;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.Test;

import variaveis.Class_Variaveis_Ingressos;

class Class_ConexaoTest {
    
    @Test
    void conectaNoBancoEGravaOErroQuandoFalha() throws Exception {
        
        try (Connection conn = Class_Conexao.GetConnection()) {
            
            assertTrue(conn.isValid(5));
            
        }
        
        Path log = Path.of("erros.log");
        int antes = Files.exists(log) ? Files.readAllLines(log).size() : 0;
        String porta = Class_Variaveis_Ingressos.FB_PORTA;
        Class_Variaveis_Ingressos.FB_PORTA = "1";
        
        try {
            
            assertThrows(HeadlessException.class, Class_Conexao::GetConnection);
            
        } finally {
            
            // Restored in finally so later tests connect to the real port even if the assertion
            // fails.
            Class_Variaveis_Ingressos.FB_PORTA = porta;
            
        }
        
        List<String> linhas = Files.readAllLines(log);
        assertEquals(antes + 1, linhas.size());
        // The new line must follow the log's date | system | class | error layout, with the error
        // starting with a java.sql exception name.
        assertTrue(linhas.get(antes).contains(" | CAIXA | CLASS_CONEXAO | java.sql.SQL"), linhas.get(antes));
        
    }
    
}
