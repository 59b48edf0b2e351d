package comum;

//processo aceito (gravado no arquivo de dados):
public class ProcVer {
	private String nome; //nome do processo
	private String local; //local do processo (caminho completo)
	private int qtd; //quantidade de instâncias aceitas
	
	public void setNome(String nome){ this.nome = nome; }
	public String getNome(){ return nome; }
	
	public void setLocal(String local){ this.local = local; }
	public String getLocal(){ return local; }
	
	public void setQtd(int qtd){ this.qtd = qtd; }
	public int getQtd(){ return qtd; }
}
