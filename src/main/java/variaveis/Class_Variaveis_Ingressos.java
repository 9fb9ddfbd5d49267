package variaveis;

public class Class_Variaveis_Ingressos {
    
    // Banco criado pelo setup.sh no servidor Firebird desta maquina.
    public static String FB_HOST = "localhost";
    /**
     * Kept as text and non-final; the connection test sets it to "1" to force a failure.
     */
    public static String FB_PORTA = "3050";
    public static String FB_LOCAL = "/var/lib/firebird/3.0/data/ingressos.fdb";
    
    // Pasta dos relatorios .jasper, relativa a raiz do projeto.
    public static String FB_RELATORIOS = "relatorios";
    
    // Terminal e usuario gravados em cada venda.
    public static String SYSTEM_ID = "CAIXA01";
    /**
     * The sale tests check this value and SYSTEM_ID against the stored sale header.
     */
    public static int USER_ID = 1;
    
}
