/*
 * Prints the tickets of one sale. It fills a compiled JasperReports file with the sale id and
 * sends every resulting page to the printer.
 */
package ingressos;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import variaveis.Class_Variaveis_Ingressos;

public class Class_Imprime_Ingressos {
    
    /**
     * Prints every page of the report filled for this sale id; report and connection errors are
     * caught and shown.
     */
    protected static void Imprime_Ingressos(Integer id){
    
        // The try-with-resources closes the connection once filling and printing are done.
        try (Connection conn = Class_Conexao.GetConnection()) {
            
            Map map = new HashMap<>();
            // The report runs its own query through this connection, using INGRESSOS_ID as its
            // parameter.
            map.put("INGRESSOS_ID", id);
            
            String arquivoJasper;
            
            arquivoJasper = Class_Variaveis_Ingressos.FB_RELATORIOS + "/Ingressos/Imprime_Ingressos.jasper";
            
            JasperPrint rel = JasperFillManager.fillReport(arquivoJasper, map, conn);
            
            // The page range is inclusive: a three-page report gives finalPag 2 and prints pages 0
            // to 2. Passing false skips the print dialog.
            int finalPag = rel.getPages().size()-1;
            
            JasperPrintManager.printPages(rel, 0, finalPag, false);
            
        } catch (JRException | SQLException e) {
            
            JOptionPane.showMessageDialog(null, e.toString());
            
        }
        
    }
    
}
