package comum;

//processo atual (em execução na máquina):
public class ProcAtu {
	private int pid; //ID do processo
	private String nome; //nome do processo
	private String local; //local do processo (caminho completo)
	private boolean posBoot; //true se o processo foi iniciado após o boot
	
	public void setPID(int pid){ this.pid = pid; }
	
	public void setNome(String nome){ this.nome = nome; }
	public String getNome(){ return nome; }
	
	public void setLocal(String local){ this.local = local; }
	public String getLocal(){ return local; }
	
	public void setPosBoot(boolean posBoot){ this.posBoot = posBoot; }
	public boolean isPosBoot(){ return posBoot; }
}
