/*
 * Swing ticket-office window that builds a sale in a shared table, then saves or cancels it.
 * Adicionar parses the text fields into a row with pt-BR formatted price and line total. Fecha
 * Venda parses those cells back, sums quantity and total, and passes them with the payment code to
 * the sale saver, clearing the table only on success. Every handler shows any exception in a
 * dialog.
 */
package ingressos;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class Interface_Ingressos extends JFrame {
    
    // Colunas: 0 item, 1 codigo, 2 ingresso, 3 quantidade, 4 valor unitario, 5 total da linha.
    public static JTable table_venda_ingressos = new JTable(new DefaultTableModel(new Object[]{"Item", "Código", "Ingresso", "Quantidade", "Valor", "Total"}, 0));
    
    private final JTextField txt_codigo = new JTextField(5);
    private final JTextField txt_nome = new JTextField(15);
    private final JTextField txt_quantidade = new JTextField(4);
    private final JTextField txt_valor = new JTextField(6);
    /**
     * Payment method code, parsed as an int when the sale is closed.
     */
    private final JTextField txt_forma_pag = new JTextField(3);
    
    public Interface_Ingressos(){
        
        super("Bilheteria");
        
        JButton btn_adicionar = new JButton("Adicionar");
        JButton btn_fechar = new JButton("Fechar Venda");
        JButton btn_cancelar = new JButton("Cancelar Venda");
        
        btn_adicionar.addActionListener(e -> Adiciona_Ingresso());
        btn_fechar.addActionListener(e -> Fecha_Venda());
        btn_cancelar.addActionListener(e -> Cancela_Venda());
        
        JPanel painel_ingresso = new JPanel();
        painel_ingresso.add(new JLabel("Código"));
        painel_ingresso.add(txt_codigo);
        painel_ingresso.add(new JLabel("Ingresso"));
        painel_ingresso.add(txt_nome);
        painel_ingresso.add(new JLabel("Quantidade"));
        painel_ingresso.add(txt_quantidade);
        painel_ingresso.add(new JLabel("Valor"));
        painel_ingresso.add(txt_valor);
        painel_ingresso.add(btn_adicionar);
        
        JPanel painel_venda = new JPanel();
        painel_venda.add(new JLabel("Forma de pagamento"));
        painel_venda.add(txt_forma_pag);
        painel_venda.add(btn_fechar);
        painel_venda.add(btn_cancelar);
        
        add(painel_ingresso, BorderLayout.NORTH);
        add(new JScrollPane(table_venda_ingressos), BorderLayout.CENTER);
        add(painel_venda, BorderLayout.SOUTH);
        
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        
    }
    
    /**
     * Always two decimals with a comma separator and no grouping, e.g. 1234.5 becomes "1234,50";
     * Fecha_Venda depends on this shape when it turns commas back into dots.
     */
    private static String Formata_Valor(double valor){
        
        return String.format(Locale.forLanguageTag("pt-BR"), "%.2f", valor);
        
    }
    
    private void Adiciona_Ingresso(){
        
        try {
            
            DefaultTableModel model = (DefaultTableModel) table_venda_ingressos.getModel();
            
            Integer codigo = Integer.parseInt(txt_codigo.getText());
            Integer quantidade = Integer.parseInt(txt_quantidade.getText());
            // Accepts a comma or a dot as the decimal mark; a non-number throws, the catch shows
            // it and no row is added.
            Double valor = Double.parseDouble(txt_valor.getText().replace(",","."));
            
            // The item number is the row count plus one, so rows are numbered from 1; e.g.
            // quantity 2 at "10,00" stores "10,00" and a line total of "20,00".
            model.addRow(new Object[]{model.getRowCount() + 1, codigo, txt_nome.getText(), quantidade, Formata_Valor(valor), Formata_Valor(quantidade * valor)});
            
        } catch (Exception e) {
            
            JOptionPane.showMessageDialog(null, e.toString());
            
        }
        
    }
    
    private void Fecha_Venda(){
        
        try {
            
            Integer forma_pag = Integer.parseInt(txt_forma_pag.getText());
            // An empty table still reaches the saver, with quantity 0 and total 0.0.
            Integer quantidade = 0;
            Double total = 0.0;
            
            for(int i=0; i<table_venda_ingressos.getRowCount(); i++){
                
                quantidade += Integer.parseInt(String.valueOf(table_venda_ingressos.getValueAt(i, 3)));
                // Columns 3 and 5 are read through String.valueOf, so both Integer and String
                // cells parse; "20,00" becomes 20.0 after the comma swap.
                total += Double.parseDouble(String.valueOf(table_venda_ingressos.getValueAt(i, 5)).replace(",","."));
                
            }
            
            // When the saver returns false, the rows stay in the table so the sale can be closed
            // again.
            if(Class_Save_Venda_Ingresso.Save_Venda_Ingresso(forma_pag, quantidade, total)){
                
                ((DefaultTableModel) table_venda_ingressos.getModel()).setRowCount(0);
                
            }
            
        } catch (Exception e) {
            
            JOptionPane.showMessageDialog(null, e.toString());
            
        }
        
    }
    
    private void Cancela_Venda(){
        
        try {
            
            // Cancelling the input dialog yields null, which parseInt rejects, so the catch shows
            // the error and no cancel is tried.
            Integer id = Integer.parseInt(JOptionPane.showInputDialog(this, "Número da venda"));
            
            if(Class_Cancela_Venda.Cancela_Venda(id)){
                
                JOptionPane.showMessageDialog(null, "Venda " + id + " cancelada.");
                
            } else {
                
                JOptionPane.showMessageDialog(null, "Falha ao cancelar a venda " + id + ".");
                
            }
            
        } catch (Exception e) {
            
            JOptionPane.showMessageDialog(null, e.toString());
            
        }
        
    }
    
    public static void main(String[] args){
        
        // The frame is built and shown on the event dispatch thread.
        EventQueue.invokeLater(() -> new Interface_Ingressos().setVisible(true));
        
    }
    
}
