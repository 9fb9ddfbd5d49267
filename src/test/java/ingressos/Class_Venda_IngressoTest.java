/*
 * Database tests for closing and cancelling a ticket sale through the same static table the window
 * uses. Vende fills that table, saves the sale and takes the highest sale id as the new one. Linha
 * runs a parameterised query and returns the first row's columns as strings, which the tests
 * compare with expected values.
 */
package ingressos;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import variaveis.Class_Variaveis_Ingressos;

class Class_Venda_IngressoTest {
    
    // Venda de 2 a 10,00 e 1 a 12,50, fechada (e impressa) como a tela fecha; devolve o numero.
    private static Integer Vende() throws Exception {
        
        DefaultTableModel model = (DefaultTableModel) Interface_Ingressos.table_venda_ingressos.getModel();
        model.setRowCount(0);
        // Two full tickets at 10,00 plus one half ticket at 12,50 give quantity 3 and total 20.00
        // + 12.50 = 32.50, the values passed to the saver.
        model.addRow(new Object[]{1, 101, "Inteira", 2, "10,00", "20,00"});
        model.addRow(new Object[]{2, 102, "Meia", 1, "12,50", "12,50"});
        
        assertTrue(Class_Save_Venda_Ingresso.Save_Venda_Ingresso(4, 3, 32.50));
        
        return Integer.valueOf(Linha("select max(INGRESSO_VENDA_ID) from INGRESSOS_VENDA_GERAL")[0]);
        
    }
    
    private static String[] Linha(String sql, Object... valores) throws Exception {
        
        try (Connection conn = Class_Conexao.GetConnection();
            
            PreparedStatement Pstmt = conn.prepareStatement(sql)) {
            
            for(int i=0; i<valores.length; i++){Pstmt.setObject(i + 1, valores[i]);}
            ResultSet rs = Pstmt.executeQuery();
            // The result of next is not checked, so each query must return a row.
            rs.next();
            
            String[] linha = new String[rs.getMetaData().getColumnCount()];
            for(int i=0; i<linha.length; i++){linha[i] = rs.getString(i + 1);}
            return linha;
            
        }
        
    }
    
    @Test
    void salvaCabecalhoUmaLinhaPorIngressoEOPagamento() throws Exception {
        
        // A venda e a impressao fecham todas as conexoes que abrem.
        String conexoes = "select count(*) from MON$ATTACHMENTS where MON$SYSTEM_FLAG = 0";
        // Counting user attachments before and after the sale shows the save left no connection
        // open; Linha's own connection is counted both times.
        String[] antes = Linha(conexoes);
        Integer id = Vende();
        assertArrayEquals(antes, Linha(conexoes));
        
        assertArrayEquals(new String[]{"3", "32.50", Class_Variaveis_Ingressos.SYSTEM_ID, String.valueOf(Class_Variaveis_Ingressos.USER_ID)},
            Linha("select INGRESSO_VENDA_QUANTIDADE, INGRESSO_VENDA_TOTAL, INGRESSO_VENDA_TERMINAL, INGRESSO_VENDA_USER from INGRESSOS_VENDA_GERAL where INGRESSO_VENDA_ID = ?", id));
        // Three detail rows for two table rows means one row per ticket sold, with quantities and
        // totals still adding up to 3 and 32.50.
        assertArrayEquals(new String[]{"3", "3", "32.50"},
            Linha("select count(*), sum(INGRESSO_VENDIDO_QUANTIDADE), sum(INGRESSO_VENDIDO_TOTAL) from INGRESSOS_VENDIDOS where INGRESSO_VENDA = ?", id));
        assertArrayEquals(new String[]{"1", "4", "32.50"},
            Linha("select count(*), max(INGRESSO_FORMA_PAG_PAGAMENTO), sum(INGRESSO_FORMA_PAG_VALOR) from INGRESSOS_FORMA_PAG where INGRESSO_VENDA = ?", id));
        
    }
    
    @Test
    void cancelaVendaApagaSuasLinhasDasTresTabelas() throws Exception {
        
        Integer id = Vende();
        
        assertTrue(Class_Cancela_Venda.Cancela_Venda(id));
        
        // RDB$DATABASE holds a single row, so the three subqueries give one row of counts, each
        // bound to the same id.
        assertArrayEquals(new String[]{"0", "0", "0"},
            Linha("select (select count(*) from INGRESSOS_VENDA_GERAL where INGRESSO_VENDA_ID = ?), (select count(*) from INGRESSOS_VENDIDOS where INGRESSO_VENDA = ?), (select count(*) from INGRESSOS_FORMA_PAG where INGRESSO_VENDA = ?) from RDB$DATABASE", id, id, id));
        
    }
    
}
