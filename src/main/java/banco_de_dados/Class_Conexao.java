/*
 * Opens Firebird JDBC connections for the rest of the program. The URL is built from the host,
 * port and database path in Class_Variaveis_Ingressos, and the credentials are read once, when the
 * class loads, from system properties.
 */
package banco_de_dados;

import analise_dados.Class_Save_Erros;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import personalizados.IbrOptionpane;

import variaveis.Class_Variaveis_Ingressos;

public class Class_Conexao {
    
    // Database user and password come from the fb.usuario and fb.senha properties (.mvn/maven.config).
    private static final String user = System.getProperty("fb.usuario");
    private static final String password = System.getProperty("fb.senha");
    
    private final static String driverName = "org.firebirdsql.jdbc.FBDriver";
    
    public static Connection GetConnection(){
        Connection conn = null;
        
        try {
            Class.forName(driverName);
            
            // The URL has the form jdbc:firebirdsql:host/port:path, and the client character set
            // is fixed to WIN1252.
            conn = DriverManager.getConnection("jdbc:firebirdsql:" + Class_Variaveis_Ingressos.FB_HOST + "/" + Class_Variaveis_Ingressos.FB_PORTA + ":" + Class_Variaveis_Ingressos.FB_LOCAL + "?lc_ctype=WIN1252", user, password);
            
        } catch (ClassNotFoundException | SQLException e) {
            // On failure the error is logged under CAIXA / CLASS_CONEXAO and shown to the user.
            // The method then returns null, so callers receive null rather than an exception.
            Class_Save_Erros.Save_Erros("CAIXA", "CLASS_CONEXAO", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
        
        return conn;
    }
}
