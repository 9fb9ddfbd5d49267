/*
 * Saves a ticket sale in three steps, each on its own connection. First a header row goes into
 * INGRESSOS_VENDA_GERAL and returns the new sale id. Then one INGRESSOS_VENDIDOS row is written
 * per ticket unit, read from the sale table on Interface_Ingressos, and finally one
 * INGRESSOS_FORMA_PAG payment row. The later two steps need the id from the first. Tickets are
 * printed only when all three steps succeed, and if either later step fails, Class_Cancela_Venda
 * removes what was stored under that id.
 */
package ingressos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

import variaveis.Class_Variaveis_Ingressos;

public class Class_Save_Venda_Ingresso {
    
    /**
     * Returns false when the header, ticket or payment insert fails; a sale saved only in part is
     * then cancelled. Returns true when no id comes back.
     */
    protected static boolean Save_Venda_Ingresso(Integer forma_pag, Integer quantidade, Double total){
        
        boolean info = true;
        
        try {
            
            // Stays 0 unless the insert returns a row; the later steps are skipped while it is 0.
            Integer venda_id = 0;
            
            try (Connection conn = Class_Conexao.GetConnection();
                
                PreparedStatement Pstmt = conn.prepareStatement("insert into INGRESSOS_VENDA_GERAL (INGRESSO_VENDA_QUANTIDADE, INGRESSO_VENDA_TOTAL, INGRESSO_VENDA_TERMINAL, INGRESSO_VENDA_USER) values(?,?,?,?) returning INGRESSO_VENDA_ID")) {
                
                Pstmt.setInt(1, quantidade);
                Pstmt.setDouble(2, total); 
                // Terminal and user come from static fields of Class_Variaveis_Ingressos.
                Pstmt.setString(3, Class_Variaveis_Ingressos.SYSTEM_ID);
                Pstmt.setInt(4, Class_Variaveis_Ingressos.USER_ID);

                // executeQuery is used because the returning clause makes the insert give back the
                // generated INGRESSO_VENDA_ID as a one-column result.
                ResultSet rs = Pstmt.executeQuery();
                if (rs.next()) {venda_id = rs.getInt(1);}

            }
            
            if(venda_id > 0){
            
                if(Save_Produtos(venda_id)){

                    if(Save_Forma_Pagamento(venda_id, forma_pag, total)){

                        // Print errors are handled inside Imprime_Ingressos, so they leave the
                        // result true.
                        Class_Imprime_Ingressos.Imprime_Ingressos(venda_id);

                    } else {

                        JOptionPane.showMessageDialog(null, "Falha ao salvar a FORMA DE PAGAMENTO.");
                        info = false;
                        // The cancel runs after the message and deletes the ticket rows and the
                        // header already stored for this id.
                        Class_Cancela_Venda.Cancela_Venda(venda_id);
                        
                    }

                } else {

                    JOptionPane.showMessageDialog(null, "Falha ao salvar o INGRESSO VENDIDO.");
                    info = false;
                    Class_Cancela_Venda.Cancela_Venda(venda_id);
                    
                }
            
            }
            
        } catch (Exception e) {
            
            // An exception thrown in this block returns false without calling Cancela_Venda.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        
        }
        
        return info;
        
    }
    
    /**
     * Reads the on-screen sale table: column 1 ticket id, 3 quantity, 4 unit value.
     */
    private static boolean Save_Produtos(Integer id){
        
        boolean info = true;
        
        try {
            
            try (Connection conn = Class_Conexao.GetConnection();
                
                PreparedStatement Pstmt = conn.prepareStatement("insert into INGRESSOS_VENDIDOS (INGRESSO_VENDA,INGRESSO_VENDIDO_INGRESSO,INGRESSO_VENDIDO_QUANTIDADE,INGRESSO_VENDIDO_VALOR,INGRESSO_VENDIDO_TOTAL) values (?,?,?,?,?)")) {

                // one row per ticket unit: column 3 holds the quantity sold
                for(int i=0; i<Interface_Ingressos.table_venda_ingressos.getRowCount(); i++){
                
                    // For a row with quantity 3 and unit value 12,50, the inner loop runs three
                    // times and inserts three rows, each with quantity 1, value 12.5 and total
                    // 12.5. A quantity of 0 inserts nothing.
                    for(int x=0; x<Integer.parseInt(String.valueOf(Interface_Ingressos.table_venda_ingressos.getValueAt(i, 3)));x++){
                        
                        Pstmt.setInt(1, id);  
                        Pstmt.setInt(2, Integer.parseInt(String.valueOf(Interface_Ingressos.table_venda_ingressos.getValueAt(i, 1))));  
                        Pstmt.setInt(3, 1); 
                        // The comma is replaced so that values shown with a decimal comma can be
                        // parsed by Double.parseDouble.
                        Pstmt.setDouble(4, Double.parseDouble(String.valueOf(Interface_Ingressos.table_venda_ingressos.getValueAt(i, 4)).replace(",",".")));  
                        // A one-unit row's total is its unit value.
                        Pstmt.setDouble(5, Double.parseDouble(String.valueOf(Interface_Ingressos.table_venda_ingressos.getValueAt(i, 4)).replace(",","."))); 

                        Pstmt.execute();
            
                    }
                    
                }            
                
            }
            
        } catch (Exception e) {
            
            // A parse or insert failure stops both loops. Rows already inserted remain until the
            // caller's Cancela_Venda removes them.
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        
        }
        
        return info;
        
    }
    
    /**
     * Stores one payment row that carries the whole sale total under the single chosen payment
     * form.
     */
    private static boolean Save_Forma_Pagamento(Integer id, Integer forma_pag, Double total){       
        
        boolean info = true;
        
        try {
            
            try (Connection conn = Class_Conexao.GetConnection();
                
                PreparedStatement Pstmt = conn.prepareStatement("insert into INGRESSOS_FORMA_PAG (INGRESSO_VENDA,INGRESSO_FORMA_PAG_PAGAMENTO,INGRESSO_FORMA_PAG_VALOR) values (?,?,?)")) {
                
                Pstmt.setInt(1, id);
                Pstmt.setInt(2, forma_pag);  
                Pstmt.setDouble(3, total); 

                Pstmt.execute();
            
            }
            
        } catch (Exception e) {
            
            info = false;
            JOptionPane.showMessageDialog(null, e.toString());
        
        }
        
        return info;
        
    }
    
}
