/*
 * Deletes a ticket sale by its id. It removes the sold-ticket rows first, then the payment rows,
 * and the sale header row in INGRESSOS_VENDA_GERAL last. Class_Save_Venda_Ingresso calls it to
 * undo a sale that was only partly saved.
 */
package ingressos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.swing.JOptionPane;

public class Class_Cancela_Venda {
    
    /**
     * Each delete runs on its own connection from Class_Conexao.GetConnection. The id is written
     * into the SQL as a quoted literal.
     */
    protected static boolean Cancela_Venda(Integer id){
        
        boolean info = true;
                
        try {
                
            try (Connection conn = Class_Conexao.GetConnection();
                        
                PreparedStatement Pstmt = conn.prepareStatement("delete from INGRESSOS_VENDIDOS where INGRESSO_VENDA = '" + id + "'")) {
                
                // A sale with no rows in this table deletes nothing, and that is not treated as an
                // error.
                Pstmt.executeUpdate();
                        
            }
            
            try (Connection conn = Class_Conexao.GetConnection();
                        
                PreparedStatement Pstmt = conn.prepareStatement("delete from INGRESSOS_FORMA_PAG where INGRESSO_VENDA = '" + id + "'")) {
                
                Pstmt.executeUpdate();
                        
            }
            
            try (Connection conn = Class_Conexao.GetConnection();
                        
                PreparedStatement Pstmt = conn.prepareStatement("delete from INGRESSOS_VENDA_GERAL where INGRESSO_VENDA_ID = '" + id + "'")) {
                
                Pstmt.executeUpdate();
                        
            }
            
        } catch(Exception e){
            
            // Any exception skips the deletes that follow it, and deletes already run are not
            // undone here. The error is shown and the method returns false.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        return info;
    }
    
}
