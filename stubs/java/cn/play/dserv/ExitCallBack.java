// Stand-in for the China Telecom game SDK's exit callback: not the vendor's code.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
